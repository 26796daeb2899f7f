/*
 * Holds one filter value typed as ParamValue, so any numbered enum can fill it.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * The search filter sent to the server; Province goes out as its val().
 */
public class SearchFilter {
    public ParamValue Province;
}
