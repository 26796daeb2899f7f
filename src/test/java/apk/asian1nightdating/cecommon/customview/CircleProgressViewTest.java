/*
 * Draws CircleProgressView onto Canvas subclasses that record arcs or lines instead of painting.
 * The tests check the progress sweep, the icon drawn when there is no image, and how the style
 * attributes are read.
 */
package apk.asian1nightdating.cecommon.customview;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import apk.asian1nightdating.cecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleProgressViewTest {

    /**
     * Sets iconColor, a 7px iconStrokeWidth and an image given as a colour; each test that uses
     * these checks a different one of them.
     */
    private static AttributeSet attrs() {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconColor, "#ff00ff00")
                .addAttribute(R.attr.iconStrokeWidth, "7px")
                .addAttribute(R.attr.image, "#ff0000ff")
                .build();
    }

    @Test
    public void progressArcSweepsItsShareOfTheCircle() {
        final List<Float> sweeps = new ArrayList<>();
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication(), attrs());
        // A 300 by 300 layout gives the view a size, so draw has a circle to work with.
        view.layout(0, 0, 300, 300);
        view.setMax(10000);
        view.setProgress(2500);
        view.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
            }
        });
        // Two arcs are drawn: first the full 360 degree track, then the progress arc. 2500 of a
        // maximum of 10000 is a quarter, so 360 × 2500 / 10000 = 90 degrees.
        assertEquals(2, sweeps.size());
        assertEquals(360f, sweeps.get(0), 0f);
        assertEquals(90f, sweeps.get(1), 0f);
    }

    @Test
    public void drawsWhenCreatedInCode() {
        final List<Float> sweeps = new ArrayList<>();
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300);
        view.setProgress(5000);
        view.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
            }
        });
        // No setMax here, yet progress 5000 gives 180 degrees, so the default maximum must be
        // 10000.
        assertEquals(180f, sweeps.get(1), 0f);
    }

    @Test
    public void drawsTheIconWithoutAnImage() {
        final List<float[]> lines = new ArrayList<>();
        // Only iconColor is set, so the icon is drawn as lines; 12 floats are three segments of
        // four coordinates each.
        AttributeSet noImage = Robolectric.buildAttributeSet().addAttribute(R.attr.iconColor, "#ff00ff00").build();
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication(), noImage);
        view.layout(0, 0, 300, 300);
        view.draw(new Canvas() {
            @Override
            public void drawLines(float[] points, Paint paint) {
                lines.add(points);
            }
        });
        assertEquals(12, lines.get(0).length);
    }

    @Test
    public void iconStrokeWidthIsReadFromItsOwnAttribute() {
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication(), attrs());
        // The 7px attribute reads back as 7 and the colour string as the int 0xff00ff00. The test
        // reads both fields directly, so they must stay visible within the package.
        assertEquals(7, view.iconStrokeWidth);
        assertEquals(0xff00ff00, view.iconColor);
    }
}
