/*
 * Boots the application in Robolectric and reports the outcome on standard output instead of
 * asserting. The launcher intent is resolved from the package manager, its activity is built
 * through setup, and the visible view tree and any activity it starts next are printed. A failure
 * from building the activity onward is caught and reduced to its innermost cause, with only the
 * app's own stack frames shown.
 */
package apk.asian1nightdating.us;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the program as a device would, in Robolectric: the manifest's application, then its
 * launcher activity. Prints what the screen shows, or where it stopped. Not part of the tests
 * (run it with: mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is read before the try block, so only failures from loading and
        // building the activity onward are caught and printed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("START application " + app.getClass().getName()
                + ", launcher " + launch.getComponent().getClassName());
        try {
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("SHOWS " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "  ");
            // The shadow's queue of started intents shows whether the launcher activity went
            // straight on to another screen.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            System.out.println("OPENS " + (next == null ? "nothing" : next.getComponent().getClassName()));
        } catch (Throwable e) {
            Throwable cause = e;
            // Walks to the end of the cause chain, so a wrapped error is reported as the exception
            // at the bottom.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println("STOPPED " + cause);
            for (StackTraceElement frame : cause.getStackTrace()) {
                // Only frames from classes whose names start with apk. are printed, which leaves
                // out framework and Robolectric frames.
                if (frame.getClassName().startsWith("apk.")) {
                    System.out.println("  at " + frame);
                }
            }
        }
    }

    /**
     * Prints one line per visible view, depth first, with each level indented two more spaces and
     * TextView text in quotes; an invisible or gone view is skipped along with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
