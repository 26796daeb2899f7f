/*
 * Keeps mutable static counters and strings that refreshTag and logState rewrite depending on
 * tag's length.
 */
package apk.asian1nightdating.cecommon.messagebar.util;

import android.util.Log;

import java.util.Random;

public class MessageBarHelper {
    public static int maxRetries = 41;

    public static int retryDelay = 81;

    public static int limit = 69;

    public static String tag = "tuaztbhkoffo";

    public static String label = "bfwmswlpfxlg";
    private static String key = "jtgfgqgkbkgp";

    /**
     * If nextInt gives 7, tag has length 13, a multiple of 13, so retryDelay grows by 66 and tag
     * is rebuilt with another prefix.
     */
    public static void refreshTag() {

        tag = "nnhhamrqhukh" + new Random().nextInt();

        if (tag.length() % 13 == 0) {

            retryDelay += 66;

            tag = "rhyzggcoxlvj" + new Random().nextInt();
        }
    }

    /**
     * Logs tag at info level, then lowers maxRetries by 21 and retryDelay by 94 when tag's length
     * is a multiple of 32.
     */
    public static void logState() {
        Log.i("ulczmequofny", tag + "kywoviicfzuz");

        if (tag.length() % 32  == 0) {
            maxRetries -= 21;
            retryDelay -= 25;
            retryDelay -= 69;
        }
    }
}
