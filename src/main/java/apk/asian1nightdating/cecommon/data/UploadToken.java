/*
 * Plain data for an upload target; Headers maps header names to values and stays null until
 * filled.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.Map;

/**
 * Where and how to upload a file (Url, Method, Headers), and the ObjectID it gets.
 */
public class UploadToken {
    public String Url;
    public String Method;
    public Map<String, String> Headers;
    public String ObjectID;
}
