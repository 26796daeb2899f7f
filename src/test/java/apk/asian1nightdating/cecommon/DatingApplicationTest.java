/*
 * Tests the application class under Robolectric. One test drives the poll scheduling on the main
 * looper; the other checks the set-up done at start, the tracking of the current activity and the
 * record-audio permission check.
 */
package apk.asian1nightdating.cecommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import apk.asian1nightdating.cecommon.utils.CrashHandler;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DatingApplicationTest {

    @Test
    @Config(application = android.app.Application.class)
    public void pollIntervalSwitchMovesTheWaitingPoll() {
        // Created directly under a plain Application, so its start-up code does not run and the
        // main looper begins with no poll queued.
        DatingApplication app = new DatingApplication();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Switching the interval before polling has started must not schedule anything;
        // Duration.ZERO is what the shadow looper reports when no task is queued.
        app.useFastPollInterval();
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());

        app.startPolling();
        // The Robolectric clock does not advance by itself, so this reading is the instant the
        // poll was queued. If it is 100 ms, the fast switch must move the waiting poll to 100 +
        // FAST_POLL_INTERVAL and the default switch to 100 + DEFAULT_POLL_INTERVAL, so each switch
        // moves the poll already waiting.
        long now = SystemClock.uptimeMillis();
        app.useFastPollInterval();
        assertEquals(Duration.ofMillis(now + DatingApplication.FAST_POLL_INTERVAL), looper.getNextScheduledTaskTime());
        app.useDefaultPollInterval();
        assertEquals(Duration.ofMillis(now + DatingApplication.DEFAULT_POLL_INTERVAL), looper.getNextScheduledTaskTime());
    }

    @Test
    public void startSetsUpAndTracksActivities() {
        // No @Config here, so the application Robolectric creates for the test is the one whose
        // start-up installed the crash handler, the image loader and the cookie manager checked
        // below.
        DatingApplication app = DatingApplication.getInstance();
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(CookieHandler.getDefault() instanceof CookieManager);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, app.getCurrentActivity());
        // finishAllActivities only asks the activity to finish; the app forgets it on destroy,
        // which is why the current activity is checked for null only after controller.destroy.
        app.finishAllActivities();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertNull(app.getCurrentActivity());
        // Record-audio starts out denied under Robolectric and counts as granted once it is
        // granted on the app's shadow.
        assertFalse(app.hasRecordAudioPermission());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(app.hasRecordAudioPermission());
    }
}
