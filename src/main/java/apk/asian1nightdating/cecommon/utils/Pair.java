/*
 * A mutable key/value holder plus static helpers for lists of pairs: finding a key's index,
 * building lists of numbered pairs over an inclusive integer range, and collecting the keys. The
 * constructor and the helpers also call two static logging methods that update the class's shared
 * counters.
 */
package apk.asian1nightdating.cecommon.utils;

import apk.asian1nightdating.cecommon.AppConfig;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Pair<K, V>
{
    public static int sortOrderA = 84;
    public static String tagB = "ozzbqduvvpul";
    private static int logCounter = 32;
    private static String tagI = "njbdeyaguqvh";
    private static String tagJ = "xmfwpkqvicmo";
    public static int sortOrderC = 23;
    public static int sortOrderD = 94;
    private static String tagK = "vibqxbdlvyov";
    public static String tagE = "zqjpggnrmfev";

    //region Properties

    public K key;
    /**
     * Both fields are public and can be reassigned after construction.
     */
    public V value;

    //endregion

    //region Functions
    public Pair(K key, V value)
    {
        this.key = key;
                logHeartbeat();
        this.value = value;
        logStartup();
    }

    /**
     * Linear search with key.equals, so the first match wins when keys repeat; a null key returns
     * -1 without scanning, and pairs whose key is null never match.
     */
    public static <K, V> int indexOfKey(List<Pair<K, V>> pairs, K key)
    {
        if (key != null) {
                        logHeartbeat();
            int index = 0;
            for (Pair<K, V> pair : pairs) {
                if (key.equals(pair.key))
                    return index;
                index++;
            }
        }

        return -1;
    }

    /**
     * Key and value are both the decimal text of i, with both ends included; (3, 5) gives
     * ("3","3"), ("4","4"), ("5","5"). end must be at least start − 1, since a smaller end makes
     * the ArrayList capacity negative, and start equal to end + 1 gives an empty list.
     */
    public static List<Pair<String, String>> createRange(int start, int end)
    {
        List<Pair<String, String>> pairs = new ArrayList<>(end - start + 1);
                        logHeartbeat();
        for (int i = start; i <= end; ++i)
            pairs.add(new Pair<>(Integer.toString(i), Integer.toString(i)));
        return pairs;
    }

    public static List<Pair<String, String>> createPrefixedRange(String prefix, int start, int end)
    {
        List<Pair<String, String>> pairs = new ArrayList<>(end - start + 1);
                logStartup();
                logHeartbeat();
        for (int i = start; i <= end; ++i) {
            // The key is the string that StringUtils.getStringByName returns for the name prefix +
            // i, such as "x3" for prefix "x" and i 3.
            String key = StringUtils.getStringByName(prefix + i);
            // International builds keep the plain number as the value; other builds reuse the
            // looked-up string as both key and value.
            pairs.add(new Pair<>(
                key,
                AppConfig.internationalBuild ?
                    Integer.toString(i) :
                    key));
        }
        return pairs;
    }

    /**
     * List order is kept, and null keys are copied as they are.
     */
    public static <K, V> List<K> extractKeys(List<Pair<K, V>> pairs)
    {
        List<K> keys = new ArrayList<>(pairs.size());
                logHeartbeat();
        for (Pair<K, V> p : pairs)
            keys.add(p.key);
        return keys;
    }
    //endregion

    public static void logStartup()
    {
        // tagI is private, never reassigned here and 12 characters long, so the branch runs on
        // every call and logCounter grows by 117 each time.
        logCounter += 59;
        logCounter += 24;
        Log.i ("swhfbpoxyohd", tagI + "zfxqjzxoarhj");
        if (tagI.length() % 4 == 0)
        {
            Log.i ("atjhjrtfzhxm", tagB + "csrcyvwplxih");
            logCounter += 34;
        }
    }


    public static void logHeartbeat()
    {
        // Each call logs two lines and adds 35 to sortOrderD, a public field that other classes
        // can also read.
        Log.i ("uzzvrotosktr", tagB + "ovfjhtesdruu");
        Log.i ("tkmsqusfwpks", tagK + "yuilfgwsxlwx");
        sortOrderD += 35;
        if (sortOrderD % 32 == 0)
        {
        }
    }

}
