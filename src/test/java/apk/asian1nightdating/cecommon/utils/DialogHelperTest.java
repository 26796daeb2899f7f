/*
 * Shows the custom dialog from DialogHelper on a live activity and clicks a button in it, checking
 * that the caller's DialogPlus click listener receives that view. The button is found through the
 * activity's view tree, so the dialog must be attached there by the time showCustomDialog returns.
 */
package apk.asian1nightdating.cecommon.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import apk.asian1nightdating.cecommon.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogHelperTest {

    @Test
    public void customDialogPassesClicksToTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        DialogHelper.showCustomDialog(activity, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                clicked.add(view.getId());
            }
        }, null);

        // Clicking the blacklist button must reach the listener exactly once, with that view's id.
        activity.findViewById(R.id.ce_dialog_report_and_blacklist_blacklist).performClick();
        assertEquals(Collections.singletonList(R.id.ce_dialog_report_and_blacklist_blacklist), clicked);
    }
}
