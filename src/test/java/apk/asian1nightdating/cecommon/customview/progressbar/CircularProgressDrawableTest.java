/*
 * Drives the circular progress drawable on Robolectric's paused main looper and inspects what it
 * draws through a Canvas subclass that records only the last arc. Advancing the looper by fixed
 * amounts moves the animation to known points, so the test can check the sweep and colour at each
 * point and that stop ends the run.
 */
package apk.asian1nightdating.cecommon.customview.progressbar;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircularProgressDrawableTest {

    /**
     * Records only the most recent drawArc call, so sweep and color always describe the last arc
     * painted; other draw calls fall through to Canvas.
     */
    private static class ArcCanvas extends Canvas {
        float sweep;
        int color;

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            sweep = sweepAngle;
            color = paint.getColor();
        }
    }

    @Test
    public void arcGrowsThenShrinksIntoTheNextColourUntilStopped() {
        CircularProgressDrawable drawable = new CircularProgressDrawable.Builder(RuntimeEnvironment.getApplication())
                .setColors(new int[]{Color.RED, Color.BLUE}).build();
        drawable.setBounds(0, 0, 100, 100);
        ArcCanvas canvas = new ArcCanvas();

        drawable.start();
        // Idling the main looper for 300 ms runs the animation callbacks due in that span; 300 ms
        // falls inside the first 600 ms growing phase, so the arc is partly open and still in the
        // first colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        drawable.draw(canvas);
        assertTrue(canvas.sweep > 0 && canvas.sweep < 300);
        assertEquals(Color.RED, canvas.color);

        // 600 ms growing, 600 ms shrinking, then the next colour grows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // By now 1300 ms have passed, which is beyond the first 1200 ms grow-and-shrink cycle, so
        // the arc being drawn belongs to the second colour.
        drawable.draw(canvas);
        assertEquals(Color.BLUE, canvas.color);

        drawable.stop();
        assertFalse(drawable.isRunning());
    }
}
