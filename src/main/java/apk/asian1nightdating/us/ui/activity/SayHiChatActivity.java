/*
 * Lists say-hi chat sessions, with an edit mode toggled from the app bar. initViews builds the app
 * bar with both icons off, sets up the list and a SayHiChat adapter, and registers a receiver for
 * block and new-message broadcasts that makes the adapter notify; onDestroy unregisters it. The
 * left button leaves edit mode after a refresh, or closes the screen when not editing. The right
 * button toggles edit mode.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.widget.DividerItemDecoration;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;
import apk.asian1nightdating.us.ui.adapter.MessageListAdapter;

import butterknife.BindView;

public class SayHiChatActivity extends AppBarActivity implements View.OnClickListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.say_hi_chat_list)
    RecyclerView reSayHiChatList;
    @BindView(R.id.app_bar_left_area_icon)
    ImageView ivBarLeftIcon;
    @BindView(R.id.app_bar_right_area_icon)
    ImageView ivBarRightIcon;

    /**
     * Icon pairs: the "on" drawables are shown in edit mode and the "off" ones otherwise;
     * enterEditMode and exitEditMode swap both together.
     */
    private final int leftIconOn = R.drawable.kpzegsoezzlo;
    private final int leftIconOff = R.drawable.rqliyumzzzuu;
    private final int rightIconOn = R.drawable.eprnexaniyrr;
    private final int rightIconOff = R.drawable.txolzimlcrqp;
    private MessageReceiver messageReceiver;
    private MessageListAdapter chatAdapter;

    private void refreshChats() {
        chatAdapter.refreshData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hdhtwnohvike;
    }

    @Override
    public void initViews() {
        // The screen starts with the off icons, the non-edit state.
        setupAppBarFull(appBarLayout, getString(R.string.xuztxntcoonn), leftIconOff, rightIconOff, this, this);
        reSayHiChatList.setLayoutManager(new LinearLayoutManager(this));
        reSayHiChatList.addItemDecoration(new DividerItemDecoration(this, 1, RecyclerView.VERTICAL));
        chatAdapter = new MessageListAdapter(this, CoreEnums.MessageBehaviorType.SayHiChat);
        reSayHiChatList.setAdapter(chatAdapter);
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageManager.newBlockUserAction);
        filter.addAction(MessageManager.newChatMessageAction);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered.
        this.registerReceiver(messageReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_bar_left_area:
                if (chatAdapter.isEditMode()) {
                    // Leaving edit mode by the left button reloads the adapter data first, while
                    // the right button only toggles and notifies.
                    refreshChats();
                    exitEditMode();
                } else {
                    finish();
                }
                break;
            case R.id.app_bar_right_area:
                if (chatAdapter.isEditMode()) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
                // Notifying after either toggle redraws the rows for the new mode.
                chatAdapter.notifyDataChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(messageReceiver);
    }

    public void enterEditMode() {
        chatAdapter.setEditMode(true);
        ivBarLeftIcon.setImageResource(leftIconOn);
        ivBarRightIcon.setImageResource(rightIconOn);
    }

    public void exitEditMode() {
        chatAdapter.setEditMode(false);
        ivBarLeftIcon.setImageResource(leftIconOff);
        ivBarRightIcon.setImageResource(rightIconOff);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("MeLitvinov,ssageBroadcast".replace(StringUtils.getAppString(R.string.oescuthvrjvn), ""), "Broadcast.action: (101".replace(StringUtils.getAppString(R.string.euiyywzajfbl), "") + action);
            // Both filtered actions lead to the same adapter notification; no other action reaches
            // this receiver through the filter set in initViews.
            if (action.equals(MessageManager.newBlockUserAction)) {
                chatAdapter.notifyDataChanged();
            } else if (action.equals(MessageManager.newChatMessageAction)) {
                chatAdapter.notifyDataChanged();
            }
        }
    }
}
