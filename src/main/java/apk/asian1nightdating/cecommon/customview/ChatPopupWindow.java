/*
 * Shows a full-width popup with two buttons, both wired to one listener the caller supplies, which
 * tells them apart by view id. The popup takes focus and closes on an outside tap.
 */
package apk.asian1nightdating.cecommon.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import apk.asian1nightdating.cecommon.R;

/**
 * Bottom popup of the chat for users without a reply: "comment" (f_popup_window_comment) and
 * "buy VIP" (f_popup_window_buy_vip). Both taps go to the host's listener, which dismisses it.
 */
public class ChatPopupWindow extends PopupWindow {

    public ChatPopupWindow(Activity activity, View.OnClickListener clickListener) {
        // The last argument makes the popup focusable, so it receives key events such as back
        // while it is open.
        super(View.inflate(activity, R.layout.ce_popup_window_chat, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.f_popup_window_comment).setOnClickListener(clickListener);
        getContentView().findViewById(R.id.f_popup_window_buy_vip).setOnClickListener(clickListener);
        // A background lets a tap outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps only close the popup together with the background drawable set just above.
        setOutsideTouchable(true);
    }
}
