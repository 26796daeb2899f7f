/*
 * Receives the outcome of a server call: either a typed result, or the request, response and
 * exception, which uploads leave null for local failures.
 */
package apk.asian1nightdating.cecommon.server;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public interface ResponseCallback<T> {

    public void onSuccess(T result);

    public void onFailure(Request request, Response response, Exception ex);
}
