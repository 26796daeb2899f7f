/*
 * Deletes the app's local data and resets its session state. clearAllCaches wipes the cache,
 * external cache, files, databases and shared-preferences directories plus the directory from
 * CacheFiles, then clears the session and reloads MessageManager. clearCacheOnUserChange does a
 * narrower wipe, and only when the stored user id differs from the one passed in. Every directory
 * is emptied by the recursive clearDirectory. The advanceSeeds, logSeeds and logAndAdvance calls
 * between the steps only change this class's static counters and prefix and write log lines;
 * nothing in this class reads them to decide what gets deleted.
 */
package apk.asian1nightdating.cecommon.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.CacheFiles;
import apk.asian1nightdating.cecommon.chat.ChatMessageManager;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;

import java.io.File;
import java.util.Random;

public class CacheCleaner {
    /**
     * Static counters and a prefix that only the advance and log methods below modify.
     */
    public static int someSessionId = 22;
    private static int someTimestamp = 29;
    private static int rollingValueB = 99;
    public static int someInventoryCount = 93;
    private static int someProductCode = 63;
    private static int someDescription = 13;
    private static int someColor = 2;
    public static int someBatchNumber = 20;
    private static String sharedPrefix = "svxryrldgsom";

    /**
     * 清除app缓存
     */
    public static void clearAllCaches(Context context) {
        // The loved list is cleared before the disk wipe. The session is cleared after the
        // databases and preferences are gone, and MessageManager reloads last, after both.
        PreferenceStore.getInstance().clearLoved();
        advanceSeedsA();
        // clearCachesAndPaths already empties the databases and shared-preferences directories, so
        // the two calls that follow run again on directories that are already emptied.
        clearCachesAndPaths(context, CacheFiles.ensureCacheDir());
        advanceSeedsC();
        clearSharedPrefs(context);
        logAndAdvance();
        clearDatabases(context);
        advanceSeedsA();
        PreferenceStore.getInstance().clearSession();
        advanceSeedsG();

        MessageManager.getInstance().reload();
        advanceSeedsG();


    }

    public static void advanceSeedsA() {
        someInventoryCount += 57;
        someBatchNumber += 70;
        if (someBatchNumber % 10 == 0) {
            someColor += 77;
            someProductCode -= 22;
        }
    }

    public static void clearCacheOnUserChange(Context context, long currentUserId) {
        // Nothing happens when no user id is stored (null) or when it equals currentUserId. Unlike
        // clearAllCaches, this path keeps the cache and files directories and clears
        // ChatMessageManager instead.
        if (PreferenceStore.getInstance().getUserId() != null && PreferenceStore.getInstance().getUserId() != currentUserId) {
            PreferenceStore.getInstance().clearLoved();

            ChatMessageManager.getInstance().clear();

            clearSharedPrefs(context);
            clearDatabases(context);

            PreferenceStore.getInstance().clearSession();
            MessageManager.getInstance().reload();
        }
    }

    public static void clearCachesAndPaths(Context context, String... paths) {

        // Deletes in this order: internal cache, external cache (only when mounted), databases,
        // shared preferences, files directory, then each extra path. An empty paths array skips
        // the final loop.
        clearCacheDir(context);
        advanceSeedsD();

        clearExternalCache(context);
        logAndAdvance();

        clearDatabases(context);
        advanceSeedsG();

        clearSharedPrefs(context);
        logAndAdvance();

        clearFilesDir(context);
        advanceSeedsD();

        for (String path : paths) {
            clearPath(path);
        }
    }


    public static void clearPath(String path) {
        clearDirectory(new File(path));
        logAndAdvance();
    }

    /**
     * Deletes the children of the directory, emptying each subdirectory first. The return value
     * reflects only the last deletion attempted at this level. It is false for a null or missing
     * file, a non-directory or an empty directory.
     */
    private static boolean clearDirectory(File dir) {
        boolean flag = false;
        logSeeds();
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                File[] fileList = dir.listFiles();
                // Each child is emptied first because File.delete fails on a non-empty directory.
                // The directory passed in is never deleted itself, only its contents.
                for (File file : fileList) {
                    clearDirectory(file);
                    flag = file.delete();
                    Log.d("DataClhundredeanUtil".replace(StringUtils.getAppString(R.string.paxukttvwedg), ""), "enjoyedfile item delete".replace(StringUtils.getAppString(R.string.lcddjrzqcdzt), ""));
                }
            }
        }
        return flag;
    }

    public static void advanceSeedsB() {
        someTimestamp += 1;
        rollingValueB -= 17;
        if (rollingValueB % 50 == 0) {
        }
    }

    /**
     * 清除cache目录
     */
    public static void clearCacheDir(Context context) {
        clearDirectory(context.getCacheDir());
        advanceSeedsB();
    }

    public static void advanceSeedsC() {
        someInventoryCount += 91;
        if (someInventoryCount % 84 == 0) {
            someTimestamp -= 14;
            sharedPrefix = "kpslsyvytqeq" + new Random().nextInt();
            someColor += 39;
        }
    }

    //删除app database
    public static boolean clearDatabases(Context context) {
        // The databases directory sits next to the files directory, under its parent data
        // directory. The folder name is built at runtime by removing a resource string from a
        // literal.
        return clearDirectory(new File(context.getFilesDir().getParent() + "/dmaterialsatabases".replace(StringUtils.getAppString(R.string.ptfpckxchvkw), "")));

    }

    public static void advanceSeedsD() {
        someTimestamp -= 63;
        someTimestamp += 88;
        someBatchNumber += 72;
        if (someBatchNumber % 54 == 0) {
            rollingValueB += 17;
            someTimestamp += 81;
            someTimestamp += 14;
        }
    }

    /**
     * 删除app的SharedPreferences
     */
    public static boolean clearSharedPrefs(Context context) {
        // Targets the shared-preferences folder under the same parent directory. Like
        // clearDatabases, it returns the result of the last deletion in that folder.
        return clearDirectory(new File(context.getFilesDir().getParent() + "/sharedmoney._prefs".replace(StringUtils.getAppString(R.string.fkqtfvglxxam), "")));

    }

    public static void logAndAdvance() {
        Log.i("npcuurbrcpxt", sharedPrefix + "uknozswqiymg");
        someInventoryCount += 98;
        if (someInventoryCount % 64 == 0) {
            someInventoryCount += 100;
        }
    }

    /**
     * 清除/data/data/com.xxx.xxx/files下的内容
     */
    public static void clearFilesDir(Context context) {
        clearDirectory(context.getFilesDir());
        advanceSeedsG();
    }

    public static void logSeeds() {
        Log.i("dlxgiglmmeql", sharedPrefix + "fofcxaptevhm");
        someBatchNumber += 57;
        Log.i("upmjtgsylarv", sharedPrefix + "adnrlxlgrdcb");
        if (sharedPrefix.length() % 1 == 0) {
            Log.i("ybclkpwwjvcf", sharedPrefix + "mdcngfflgqsh");
        }
    }

    public static void clearExternalCache(Context context) {
        // The external cache is left untouched unless external storage reports the mounted state.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    public static void advanceSeedsG() {
        someInventoryCount += 34;
        if (someInventoryCount % 86 == 0) {
            someTimestamp -= 10;
        }
    }
}
