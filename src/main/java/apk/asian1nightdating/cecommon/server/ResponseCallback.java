package apk.asian1nightdating.cecommon.server;

import com.squareup.okhttp.u_2;
import com.squareup.okhttp.w;

/**
 * Both request and response in onFailure may be null: ServerUploader passes nulls for errors
 * raised outside the HTTP call.
 */
public interface ResponseCallback<T> {

    public void onSuccess(T result);

    public void onFailure(u_2 request, w response, Exception ex);
}
