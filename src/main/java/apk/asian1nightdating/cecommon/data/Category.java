/*
 * Holds a plain pair of public strings with no checks; either one may be null.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * A key and its display value, such as an area.
 */
public class Category {
    public String Key;
    public String Value;
}
