/*
 * Checks that KeyboardUtils.showKeyboard focuses the given EditText and opens the soft keyboard,
 * and that hideKeyboard closes it again, reading keyboard visibility from Robolectric's
 * InputMethodManager shadow.
 */
package apk.asian1nightdating.cecommon.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardUtilsTest {

    @Test
    public void showThenHideKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        // Setting the EditText as the activity's content attaches it to a window, so it can take
        // focus.
        activity.setContentView(editText);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        KeyboardUtils.showKeyboard(activity, editText);
        assertTrue(editText.isFocused());
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // Hiding is checked on the same InputMethodManager; focus is not checked after hiding.
        KeyboardUtils.hideKeyboard(activity, editText);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
