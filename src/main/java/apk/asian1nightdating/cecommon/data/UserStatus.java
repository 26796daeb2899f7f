/*
 * Holds an integer status for the entity with the given id.
 */
package apk.asian1nightdating.cecommon.data;

public class UserStatus {

    public long Id;
    public int Status;
}
