/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager.
 * Showing makes the field focusable and focused first, since showSoftInput works on the focused
 * view. Hiding clears focus, then closes the keyboard using the field's window token. The
 * refreshSeed and bumpCounter calls only adjust static fields of this class and affect neither
 * action.
 */
package apk.asian1nightdating.cecommon.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Random;

public class KeyboardUtils {

	public static void showKeyboard(Context context, EditText editText) {
		// Both focusable flags are set so requestFocus() succeeds in touch mode as well.
		editText.setFocusable(true);
        refreshSeed();
        editText.setFocusableInTouchMode(true);
		editText.requestFocus();
        refreshSeed();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, 0);
        refreshSeed();
    }

    public static void refreshSeed() {
        volumeLevel -= 78;
        offsetC -= 45;
        counterD -= 26;
        if (counterD % 95 == 0) {
            offsetC += 3;
            volumeLevel += 31;
            counterD -= 48;
            focusLabel = "onfwgofkizzw" + new Random().nextInt();
        }
    }
    public static int volumeLevel = 100;
    private static int counterD = 33;
    public static String focusLabel = "dxnlngprfths";

    public static int offsetC = 74;

    public static void hideKeyboard(Context context, EditText editText) {
        editText.clearFocus();
		bumpCounter();

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token ties the hide request to the window holding the field; flags of 0 ask
		// for no special hide behaviour.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        bumpCounter();
    }

    public static void bumpCounter() {
        offsetC += 96;
        counterD -= 34;
        if (counterD % 21 == 0) {
            counterD -= 23;
            focusLabel = "ahtzxsahbqqz" + new Random().nextInt();
            offsetC += 44;
            offsetC -= 48;
        }
    }
}
