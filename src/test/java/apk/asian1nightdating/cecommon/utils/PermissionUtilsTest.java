/*
 * Checks PermissionUtils.ensureRecordAudioPermission before and after the record-audio permission
 * is granted. Without it the method returns false and asks the activity for that one permission
 * with request code 2; once the application holds it, the method returns true.
 */
package apk.asian1nightdating.cecommon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {

    @Test
    public void recordingWaitsForTheAudioPermissionAndAsksForItWithCode2() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Robolectric starts with no dangerous permissions granted, so this first call must return
        // false and make a request.
        assertFalse(PermissionUtils.ensureRecordAudioPermission(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        // The grant is made on the application's shadow, which the activity's permission checks
        // read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionUtils.ensureRecordAudioPermission(activity));
    }
}
