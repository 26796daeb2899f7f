// A small replacement for the PermissionsDispatcher permission request interface (grant.request,
// not served): the request a rationale screen goes on with.
package grant.request;

public interface RationaleRequest {

    /** Asks the system for the permissions now. */
    void proceed();
}
