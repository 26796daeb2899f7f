/*
 * Holds the server's VIP-prompt settings: whether to alert, after how many free messages, and the
 * prompt's title, text and two button labels.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * Whether to stop a user after FreeMessageCount messages with a VIP prompt, and its texts.
 */
public class AlertConfig {
    public boolean Alert;
    public int FreeMessageCount;
    public String AlertTitle;
    public String AlertContent;
    public String AlertCancelButtonText;
    public String AlertGoButtonText;
}
