/*
 * Builds and checks paths for files kept in one subdirectory of the app's cache directory.
 * ensureCacheDir creates that subdirectory on demand and returns its path. resolveCachePath either
 * rewrites an input that starts with a derived prefix or joins the cache directory with a
 * sanitized name, and cacheFileExists resolves a name that way and tests the result on disk.
 * Literal path parts are formed at run time by removing an app string resource from a literal.
 */
package apk.asian1nightdating.cecommon.chat;

import android.util.Log;

import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import java.io.File;
import java.util.Random;

public class CacheFiles {
    private static final String logTag = CacheFiles.class.getSimpleName();

    /**
     * ensureCacheDir is called only so that the directory exists; its result is not used. The
     * returned name is a derived prefix followed by a random long, which may be negative and so
     * may contain a minus sign.
     */
    public static String newRandomCacheName() {
        ensureCacheDir();
        String s = "ob(2018),j/".replace(StringUtils.getAppString(R.string.aupxdefpvifp), "");
        return s + new Random().nextLong();
    }

    public static String sanitizeFileName(String imageFile) {
        return imageFile.replace(":", "_").replace("/", "_").replace("!", "_").replace("@", "_").replace(".", "_");
    }

    public static String ensureCacheDir() {
        String dir;
        // mkdir creates only the last level, so the app cache directory itself must already exist;
        // the result of mkdir is ignored and the path is returned even if creation failed.
        dir = DatingApplication.getAppContext().getCacheDir() + File.separator + "obformed.j".replace(StringUtils.getAppString(R.string.clvxnctxolor), "");
        try {
            File f = new File(dir);
            if (!f.exists()) {
                Log.i(logTag, "try to mBluetoothake cache dir:".replace(StringUtils.getAppString(R.string.tbzmhhedixyt), "") + dir);
                f.mkdir();
            }
        } catch (Exception ex) {
            // Any exception from the check or the creation is logged and swallowed, so callers
            // always get the path string back.
            Log.e(logTag, "Fa1937.il to make cache dir ".replace(StringUtils.getAppString(R.string.bahpvueyramn), "") + StringUtils.getStackTraceText(ex));
        }
        return dir;
    }

    public static String resolveCachePath(String imageFile) {
        String resolved;
        // String.replace swaps every occurrence of the derived substring, not only the leading
        // one; inputs that do not start with the prefix are treated as bare names and placed under
        // the cache directory, which also creates it.
        if (imageFile.startsWith("file:minutes//".replace(StringUtils.getAppString(R.string.ddmpxvaokvsx), ""))) {
            resolved = imageFile.replace("fil9-on-9,e://".replace(StringUtils.getAppString(R.string.pbhougsgswlz), ""),
                    "brand".replace(StringUtils.getAppString(R.string.twqbptzpctai), ""));
        } else {
            resolved = ensureCacheDir() + File.separator + sanitizeFileName(imageFile);
        }
        return resolved;
    }

    public static boolean cacheFileExists(String s) {
        boolean exists;
        // Null or empty names report false without touching the file system.
        if (StringUtils.isNullOrEmpty(s)) {
            exists = false;
        } else {
            String path = CacheFiles.resolveCachePath(s);
            File f = new File(path);
            exists = f.exists();
        }

        return exists;
    }
}
