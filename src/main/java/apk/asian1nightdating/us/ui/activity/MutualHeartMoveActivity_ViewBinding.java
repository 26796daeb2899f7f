/*
 * Assigns MutualHeartMoveActivity's annotated fields from views found under the source view, and
 * wires the send-message and go-on buttons to toSendMessage and showNext through debounced
 * listeners. unbind nulls the fields and removes both listeners; a second unbind throws
 * IllegalStateException because target is already null.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MutualHeartMoveActivity_ViewBinding<T extends MutualHeartMoveActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Both button references are kept only so unbind can remove their listeners.
     */
    private View sendMessageButton;
    private View goOnButton;

    public MutualHeartMoveActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.tvMutualName = Utils.findRequiredViewAsType(source, R.id.mutual_heart_move_text, "field 'tvMutualName'", TextView.class);
        target.rivOtherHead = Utils.findRequiredViewAsType(source, R.id.mutual_heart_move_other_head, "field 'rivOtherHead'", ImageView.class);
        target.rivMyHead = Utils.findRequiredViewAsType(source, R.id.mutual_heart_move_my_head, "field 'rivMyHead'", ImageView.class);
        // viewVipIntercept is declared as a plain View, so no type is checked for it, unlike the
        // other fields.
        target.viewVipIntercept = Utils.findRequiredView(source, R.id.mutual_heart_move_no_vip, "field 'viewVipIntercept'");
        target.tvVipLabel = Utils.findRequiredViewAsType(source, R.id.vip_intercept_label, "field 'tvVipLabel'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mutual_heart_move_send_message, "method 'toSendMessage'");
        sendMessageButton = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap
        // does not open two profile screens or skip two matches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSendMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.mutual_heart_move_go_on, "method 'showNext'");
        goOnButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showNext();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.appBarLayout = null;
        target.tvMutualName = null;
        target.rivOtherHead = null;
        target.rivMyHead = null;
        target.viewVipIntercept = null;
        target.tvVipLabel = null;
        // Removing the listeners drops the views' references to target, whose methods the
        // anonymous listeners call.
        sendMessageButton.setOnClickListener(null);
        sendMessageButton = null;
        goOnButton.setOnClickListener(null);
        goOnButton = null;
        this.target = null;
    }
}
