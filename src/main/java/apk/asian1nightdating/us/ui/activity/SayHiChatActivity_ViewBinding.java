/*
 * Assigns SayHiChatActivity's app bar, both app bar icons and the chat list from the source view.
 * unbind nulls those four fields, and a second call throws IllegalStateException because target is
 * already null.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SayHiChatActivity_ViewBinding<T extends SayHiChatActivity> implements Unbinder {
    protected T target;

    public SayHiChatActivity_ViewBinding(T target, View source) {
        // The icon fields must be bound before initViews and edit-mode changes use them.
        this.target = target;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.ivBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_left_area_icon, "field 'ivBarLeftIcon'", ImageView.class);
        target.ivBarRightIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_right_area_icon, "field 'ivBarRightIcon'", ImageView.class);
        target.reSayHiChatList = Utils.findRequiredViewAsType(source, R.id.say_hi_chat_list, "field 'reSayHiChatList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.appBarLayout = null;
        target.ivBarLeftIcon = null;
        target.ivBarRightIcon = null;
        target.reSayHiChatList = null;
        this.target = null;
    }
}
