/*
 * Shows the users behind the block sessions held by MessageManager. onCreate binds views, attaches
 * a BlacklistAdapter to a RecyclerView and applies an optional title colour from the intent, then
 * calls loadBlacklist. That method collects each session's other-side user id and asks
 * MessageService for those users' profiles. On success, the profiles are handed to the adapter on
 * the UI thread. loadBlacklist calls showNoData, configureViews and onLoadFailed in that order,
 * and each acts on the bound views.
 */
package apk.asian1nightdating.cecommon.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.StackView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.adapter.BlacklistAdapter;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.UserProfile;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity {
    private ImageButton backButton;
    public CalendarView calendarView;
    private StackView stackView;
    public CheckBox checkBox;
    private ImageButton clearButton;
    private StackView secondStackView;
    private CheckBox selectAllBox;
    private ImageButton deleteButton;

    private BlacklistAdapter blacklistAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_blacklist);
        // Views are resolved by resource name, so any of these fields can be null when a name is
        // not found in the package.
        this.backButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("ushfswzzeaay", null, this.getPackageName()));
        this.calendarView = (CalendarView) this.findViewById(this.getResources().getIdentifier("zvjtlkroquiw", null, this.getPackageName()));
        this.stackView = (StackView) this.findViewById(this.getResources().getIdentifier("wghmwqeikhpt", null, this.getPackageName()));
        this.checkBox = (CheckBox) this.findViewById(this.getResources().getIdentifier("mxnyydkbhhvv", null, this.getPackageName()));
        this.clearButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("pxryvwduvwdm", null, this.getPackageName()));
        this.secondStackView = (StackView) this.findViewById(this.getResources().getIdentifier("wthlvfexykip", null, this
                .getPackageName()));
        this.selectAllBox = (CheckBox) this.findViewById(this.getResources().getIdentifier("unnjbadrcwsu", null, this.getPackageName()));
        this.deleteButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("mgwrgymdglqx", null, this.getPackageName()));

        // Unlike the lookups above, these two use compiled ids and do not depend on name lookup.
        TitleBarView titleView = (TitleBarView) findView(R.id.blacklist_title_bar);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.c_activity_blacklist_recycler_view);
        // LinearLayoutManager defaults to a vertical list; a RecyclerView without a layout manager
        // lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        blacklistAdapter = new BlacklistAdapter(this);
        recyclerView.setAdapter(blacklistAdapter);
        // -1 marks a missing extra: an intent carrying a colour resource id gets it applied to the
        // centre text, while one without the extra keeps the bar's default.
        int centerTextColor = getIntent().getIntExtra(centerTextColorExtra, -1);
        if (centerTextColor != -1) {
            titleView.setCenterTextColorRes(centerTextColor);
        }
        titleView.onBarShown();
        titleView.onBarHidden();
        loadBlacklist();

    }

    public void onLoadFailed() {
        if (secondStackView != null) {

        }
    }

    /**
     * Acts only when checkBox was found, then uses stackView and clearButton without checks;
     * performClick runs clearButton's click listener if one is set.
     */
    public void showNoData() {
        if (checkBox != null) {
            stackView.onHoverChanged(true);
            clearButton.performClick();
            checkBox.onHoverChanged(false);
            clearButton.setLeft(21);
        }
    }

    /**
     * Guarded by selectAllBox alone; calendarView, deleteButton and checkBox are used unchecked
     * once it is bound.
     */
    public void configureViews() {
        if (selectAllBox != null) {
            calendarView.setActivated(true);
            selectAllBox.onHoverChanged(false);
            deleteButton.setBackgroundColor(71);
            checkBox.setBackgroundColor(75);
        }
    }

    private void loadBlacklist() {
        List<BehaviorRecord> recordList = MessageManager.getInstance().getBlockSessions();
        // showNoData and configureViews run synchronously here, before the profile request is
        // sent.
        showNoData();

        final List<Long> userIds = new ArrayList<>();
        configureViews();

        // With no block sessions the id list stays empty and the request below is still sent.
        for (BehaviorRecord record : recordList) {
            userIds.add(record.OtherSideUserId);
        }

        MessageService.fetchChatUserInfos(userIds, new ResponseCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(final List<UserProfile> profiles) {
                // Tag and message are each built by removing a string-resource marker from a
                // literal, with the profile list appended to the message.
                Log.d("CEBlacklistActCupivity".replace(StringUtils.getString(R.string.blacklist_tag_marker), ""),
                        "blacklist9-on-9,".replace(StringUtils.getString(R.string.blacklist_log_marker), "") + profiles);
                // Posting to the UI thread keeps adapter and RecyclerView changes on the main
                // thread, whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        blacklistAdapter.setProfiles(profiles, true);
                        // notifyDataSetChanged makes the RecyclerView rebind every row to the new
                        // profiles.
                        blacklistAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception exc) {

            }
        }, this);

        // Runs right after the request is issued, in the same call, rather than from the failure
        // callback.
        onLoadFailed();
    }
}
