package apk.asian1nightdating.cecommon.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "mdpi")
public class DividerItemDecorationTest {

    @Test
    public void aVerticalListGapsBelowEachRowAHorizontalOneRightOfIt() {
        Rect offsets = new Rect();
        new DividerItemDecoration(RuntimeEnvironment.getApplication(), 3, 1).getItemOffsets(offsets, null, null, null);
        assertEquals(new Rect(0, 0, 0, 3), offsets);
        new DividerItemDecoration(RuntimeEnvironment.getApplication(), 3, 0).getItemOffsets(offsets, null, null, null);
        assertEquals(new Rect(0, 0, 3, 0), offsets);
    }
}
