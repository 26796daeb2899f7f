/*
 * Checks which permission results make PermissionHelper.handlePermissionResult act on the screen
 * it is given. A null screen turns any attempt to use it into a NullPointerException, so a call
 * that returns normally shows the screen was left alone.
 */
package apk.asian1nightdating.cecommon.permission;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {

    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    // A null screen: reaching it (loading the grid) throws, anything else leaves it alone.
    @Test
    public void onlyAFullGrantOfTheImageRequestLoadsTheGrid() {
        // Request code 0 with one denial, code 0 with an empty result array, and a full grant
        // under code 1 must all return without touching the screen.
        PermissionHelper.handlePermissionResult(null, 0, new int[]{GRANTED, DENIED});
        PermissionHelper.handlePermissionResult(null, 0, new int[0]);
        PermissionHelper.handlePermissionResult(null, 1, new int[]{GRANTED, GRANTED});
        try {
            PermissionHelper.handlePermissionResult(null, 0, new int[]{GRANTED, GRANTED});
            fail("a full grant must load the grid");
        } catch (NullPointerException expected) {
        }
    }
}
