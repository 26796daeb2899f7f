/*
 * Checks that PhotoPreviewActivity.PhotoPagerAdapter removes a destroyed page's view from the
 * pager container, so pages scrolled away do not pile up as children.
 */
package apk.asian1nightdating.cecommon.ui.activity.photo;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPreviewActivityTest {

    @Test
    public void destroyedPageLeavesThePager() {
        Application context = RuntimeEnvironment.getApplication();
        // One path is enough; the adapter is built directly without starting the activity.
        PhotoPreviewActivity.PhotoPagerAdapter adapter =
                new PhotoPreviewActivity.PhotoPagerAdapter(context, Collections.singletonList("/a.jpg"));
        FrameLayout container = new FrameLayout(context);
        View page = new View(context);
        container.addView(page);
        // Destroying position 0 with the same view that was added must leave the container with no
        // children.
        adapter.destroyItem(container, 0, page);
        assertEquals(0, container.getChildCount());
    }
}
