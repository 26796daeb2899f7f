/*
 * Plain data with no logic; the fields start null and 0 until set.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * An emoji: its name, the image URL of a server emoji, or ResId for a built-in drawable.
 */
public class EmojiItem {
    public String Name;
    public String Url;
    public int ResId;
}
