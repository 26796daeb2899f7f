/*
 * Checks DividerItemDecoration's item offsets and drawing at mdpi, which is pinned so that the
 * size 3 shows up as 3 pixels in the expected rectangles. The third constructor argument picks the
 * orientation: 1 puts the gap below each item and 0 puts it to the right. Drawing is tested on a
 * RecyclerView that reports one laid-out row and a Canvas that only records drawRect calls.
 */
package apk.asian1nightdating.cecommon.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "mdpi")
public class DividerItemDecorationTest {

    @Test
    public void aVerticalListGapsBelowEachRowAHorizontalOneRightOfIt() {
        Rect offsets = new Rect();
        // Nulls are passed for view, parent and state, so getItemOffsets must not need them; the
        // same Rect is reused, and the second call fully overwrites the first result.
        new DividerItemDecoration(RuntimeEnvironment.getApplication(), 3, 1).getItemOffsets(offsets, null, null, null);
        assertEquals(new Rect(0, 0, 0, 3), offsets);
        new DividerItemDecoration(RuntimeEnvironment.getApplication(), 3, 0).getItemOffsets(offsets, null, null, null);
        assertEquals(new Rect(0, 0, 3, 0), offsets);
    }

    @Test
    public void theListDrawsADividerUnderEachRow() {
        Application context = RuntimeEnvironment.getApplication();
        final View row = new View(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
        row.layout(0, 0, 100, 40);
        // Overriding getChildCount and getChildAt makes the list report the one row without an
        // adapter or layout manager.
        RecyclerView list = new RecyclerView(context) {
            @Override
            public int getChildCount() {
                return 1;
            }

            @Override
            public View getChildAt(int index) {
                return row;
            }
        };
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        final List<RectF> drawn = new ArrayList<>();
        list.addItemDecoration(new DividerItemDecoration(context, 3, 1));
        list.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(new RectF(left, top, right, bottom));
            }
        }, list, new RecyclerView.State());
        assertEquals(1, drawn.size());
        // The row ends at y=40, so a 3-pixel divider below it runs from 40 to 43 across the full
        // 100-pixel width.
        assertEquals(new RectF(0, 40, 100, 43), drawn.get(0));
    }
}
