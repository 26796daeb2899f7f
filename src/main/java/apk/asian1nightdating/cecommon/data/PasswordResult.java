/*
 * Plain data for the server's reply; a fresh instance has result 0.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * The reply to a password change: result 1 means refused, with msg telling why.
 */
public class PasswordResult {
    public int result;
    public String msg;
}
