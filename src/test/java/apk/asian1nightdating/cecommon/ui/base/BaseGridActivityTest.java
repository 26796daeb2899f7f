/*
 * Runs a minimal BaseGridActivity subclass through create, start and resume, then pause and resume
 * again. It checks that the base class locks the screen to portrait and has already set the layout
 * from getLayoutId when it calls initContent.
 */
package apk.asian1nightdating.cecommon.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.view.View;

import apk.asian1nightdating.us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseGridActivityTest {

    /**
     * Supplies a layout from the app module and, in initContent, looks up a view from that layout;
     * a non-null result shows the layout was already in place when initContent ran.
     */
    public static class Screen extends BaseGridActivity {
        View contentAtInit;

        @Override
        protected int getLayoutId() {
            return R.layout.keexvfnkrsrz;
        }

        @Override
        protected void initContent() {
            contentAtInit = findViewById(R.id.vip_chat_up_diamond);
        }
    }

    @Test
    public void aScreenIsPortraitWithItsLayoutInPlaceBeforeInitContentAndSurvivesPauseResume() {
        // setup runs create through resume; the extra pause and resume check that the base class's
        // lifecycle handlers do not throw.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().pause().resume().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertNotNull(screen.contentAtInit);
    }
}
