/*
 * Checks the record-audio permission, asks the user for it when it is denied, and reports whether
 * it is already granted.
 */
package apk.asian1nightdating.cecommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils
{
    private static String tagB = "mruwpwwlargv";
    public static String tagA = "svbljktcruto";
    private static int counterC = 73;
    private static String tagD = "fvwlxppjqvlg";

    public static boolean ensureRecordAudioPermission(Activity activity)
    {
        boolean granted;
        // Returns false right after starting the request, because the user's answer arrives later
        // through the activity's onRequestPermissionsResult with request code 2.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED)
        {
            ActivityCompat.requestPermissions(
                activity,
                new String[]{ Manifest.permission.RECORD_AUDIO },
                2);
            granted = false;
        } else
            granted = true;
        return granted;
    }
}
