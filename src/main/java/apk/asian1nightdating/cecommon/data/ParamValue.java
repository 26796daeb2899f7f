/*
 * The numbered enums implement this, and CoreEnums.find matches constants against it.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * A value sent to the server as a request parameter (ServerParams.addParam) under its number.
 */
public interface ParamValue {
    int val();
}
