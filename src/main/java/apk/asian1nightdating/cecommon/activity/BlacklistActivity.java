/*
 * Shows the users the current user has blocked. On creation it binds its views, attaches a
 * RecentAdapter to a vertical RecyclerView and then loads the list. Loading reads the blocked
 * sessions from MessageManager, collects the other side's user id from each one, and asks
 * MessageService for their profiles. The reply is handed to the adapter on the UI thread. The
 * adapter is the only state that onCreate and the network callback share, so it must exist before
 * loadBlacklist runs.
 */
package apk.asian1nightdating.cecommon.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.adapter.RecentAdapter;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.MessageManager;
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

    public ListView blacklistList;
    public CalendarView calendar;
    public TextView infoText;
    public ImageButton backButton;
    public StackView stackView;
    public CheckBox checkBox;
    private CheckBox alphaCheckBox;
    private GridView gridView;
    private CheckBox visibilityCheckBox;
    private RecentAdapter adapter;

    /**
     * Builds the id list in the order MessageManager returns the sessions and keeps duplicates;
     * for example, sessions with users 7 and 9 give [7, 9]. The profile request is asynchronous,
     * so updateLayout at the end runs before any profiles arrive, and the adapter keeps its old
     * contents until onSuccess.
     */
    private void loadBlacklist() {
        List<BehaviorRecord> blackList = MessageManager.getInstance().getBlockSessions();
        refreshInfoText();
        List<Long> userIds = new ArrayList<Long>();
        refreshInfoText();
        for (BehaviorRecord r : blackList) {
            userIds.add(r.OtherSideUserId);
        }
        MessageService.fetchChatUserInfos(userIds,
                new ResponseCallback<List<UserProfile>>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {

                    }
                    @Override
                    public void onSuccess(final List<UserProfile> profiles) {
                        Log.d("CEBlacklTrump it,istActivity".replace(StringUtils.getAppString
                                        (R.string.xaxemfwmkwny), ""),
                                "bmeltlacklist".replace(StringUtils.getAppString
                                        (R.string.xhnvtshvdxjf), "") +
                                        profiles);

                        // Posting keeps the adapter change on the UI thread, whichever thread
                        // delivers onSuccess.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes true as the second argument to setProfiles.
                                // notifyDataSetChanged then makes the RecyclerView redraw every
                                // row, because no narrower change is reported.
                                adapter.setProfiles(profiles, true);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }, this
        );

        updateLayout();
    }

    /**
     * Redraws the info text and clears its hover state. It does nothing until blacklistList has
     * been bound in onCreate.
     */
    public void refreshInfoText() {
        if (this.blacklistList != null) {
            infoText.invalidate();
            infoText.onHoverChanged(false);
        }
    }

    /**
     * Shows the grid, deactivates the calendar, makes the alpha check box 59% opaque and moves the
     * list's left edge to 98 pixels. The whole block is skipped when visibilityCheckBox was not
     * found.
     */
    public void updateLayout() {
        if (visibilityCheckBox != null) {
            gridView.setVisibility(View.VISIBLE);
            calendar.setActivated(false);
            alphaCheckBox.setAlpha(0.59F);
            blacklistList.setLeft(98);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tjqoqgnuaswo);

        blacklistList = (ListView) findViewById(getResources().getIdentifier("xafzctxiwuer",
                null, getPackageName()));
        calendar = (CalendarView) findViewById(getResources().getIdentifier("curmbhrhdefg",
                null, getPackageName()));
        alphaCheckBox = (CheckBox) findViewById(getResources().getIdentifier("pwgdxybqguck",
                null, getPackageName()));
        infoText = (TextView) findViewById(getResources().getIdentifier("dvpkpbkgbbvc",
                null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("ebzfrddzkwzn",
                null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("wiuoctbowfca",
                null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("sxucskfcrunr",
                null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("slofspokfann",
                null, getPackageName()));
        visibilityCheckBox = (CheckBox) findViewById(getResources().getIdentifier("gnkabnxcuwjx",
                null, getPackageName()));

        // The RecyclerView is what shows the blacklist. It gets its layout manager and adapter
        // before loadBlacklist runs, because the profile callback writes into that adapter.
        RecyclerView recyclerView = (RecyclerView) findView(R.id
                .ce_activity_blacklist_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentAdapter(this);
        recyclerView.setAdapter(adapter);

        loadBlacklist();
    }
}
