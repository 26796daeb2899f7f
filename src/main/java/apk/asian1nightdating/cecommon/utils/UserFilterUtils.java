/*
 * Filters blocked users out of lists using MessageManager's block checks, and builds an Intent
 * carrying a user id extra. The two filter methods return new lists and leave their input
 * unchanged. removeBlockedItems instead edits the given list in place and returns that same list.
 * The rolling-value and log methods only change this class's static fields and write log lines.
 */
package apk.asian1nightdating.cecommon.utils;

import android.content.Intent;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.MemberProfile;

import java.util.ArrayList;
import java.util.List;

public class UserFilterUtils {

    private static int rollingValueB = 92;
    private static int rollingValueA = 100;
    private static int rollingValueC = 61;
    private static int rollingValueD = 100;
    public static int rollingValueE = 24;
    private static int rollingValueF = 73;

    public static List<BodyShowItem> filterBlockedUsers(List<BodyShowItem> items) {
        List<BodyShowItem> newList = new ArrayList<>();
        rollStates();
        // Items whose UserId MessageManager reports as blocked are skipped. The rest keep their
        // order, and an empty input gives an empty list.
        for (BodyShowItem item : items) {
            if (!MessageManager.getInstance().isBlockedUser(item.UserId)) {
                newList.add(item);
            }
        }
        return newList;
    }

    public static void rollStates() {
        rollingValueA -= 64;
        rollingValueF += 94;
        if (rollingValueF % 5 == 0) {
            rollingValueD += 90;
        }
    }

    public static List<MemberProfile> filterBlockedProfiles(List<MemberProfile> profiles) {
        List<MemberProfile> newList = new ArrayList<>();
        logAndAdvance();
        for (MemberProfile profile : profiles) {
            if (!MessageManager.getInstance().isBlockedUser(profile.Id)) {
                newList.add(profile);
            }
        }
        return newList;
    }

    private static String sharedPrefix = "zuzvblpvnlbm";

    public static List<BehaviorRecord> removeBlockedItems(List<BehaviorRecord> browseBlockItems) {

        // Walks from the end so that each removal shifts only positions already visited, and no
        // element is skipped.
        for (int i = browseBlockItems.size() - 1; i >= 0; i--) {
            BehaviorRecord item = browseBlockItems.get(i);
            if (MessageManager.getInstance().isBlockedSession(item)) {
                browseBlockItems.remove(item);
            }
        }

        return browseBlockItems;
    }

    public static void logAndAdvance() {
        Log.i("pqkikojoeyau", sharedPrefix + "jnnuxwditlwq");
        rollingValueC -= 89;
        if (rollingValueC % 97 == 0) {

        }
    }

    public static void logState() {
        Log.i("iypeclfqwphk", sharedPrefix + "vflcbqarbbcq");
        Log.i("bbvbgncvvirt", sharedPrefix + "imofidwrktce");
        Log.i("bcxeoaztbdoa", sharedTag + "wsybiiqgycyg");
        if (sharedTag.length() % 49 == 0) {
            rollingValueF += 48;
        }
    }

    public static String sharedTag = "phsccploppny";

    /**
     * The key is built at class load from a literal with a resource string removed. A receiver
     * must read the extra through this same constant.
     */
    public static final String EXTRA_USER_ID = "setting_block user idsome".replace(StringUtils.getAppString(R.string.lgvyfrqgrvry), "");

    public static Intent createUserIdIntent(long userId) {
        Intent result = new Intent();
        logState();
        // The id is stored as a long extra, so it must be read back as a long.
        result.putExtra(EXTRA_USER_ID, userId);
        rollStates();
        return result;
    }
}
