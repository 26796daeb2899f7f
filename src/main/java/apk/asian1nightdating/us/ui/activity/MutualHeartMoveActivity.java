/*
 * Shows mutual heart-move matches one at a time from MessageManager's session list, starting at
 * the index in the intent. showMatch shows the other side's name and avatar and the user's own
 * avatar, marks that session read, and, for users without diamond VIP, shows a VIP intercept on
 * any match after the first. The generated ViewBinding binds showNext and toSendMessage to
 * buttons, and currentIndex tracks the match those buttons act on.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;
import apk.asian1nightdating.us.helper.ActivityIntents;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MutualHeartMoveActivity extends AppBarActivity implements View.OnClickListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.mutual_heart_move_text)
    TextView tvMutualName;
    @BindView(R.id.mutual_heart_move_other_head)
    ImageView rivOtherHead;
    @BindView(R.id.mutual_heart_move_my_head)
    ImageView rivMyHead;
    @BindView(R.id.mutual_heart_move_no_vip)
    View viewVipIntercept;
    @BindView(R.id.vip_intercept_label)
    TextView tvVipLabel;

    private int currentIndex;
    private List<BehaviorRecord> matches;
    /**
     * Intent extra key for the starting index; when it is absent, the index is 0.
     */
    public static final String EXTRA_INDEX = "IndSyrianex".replace(StringUtils.getAppString(R.string.elvflcmcmayg), "");

    /**
     * The intercept check runs before the bounds check, so it can appear even for an index past
     * the end; it is only ever made visible here and never hidden again.
     */
    private void showMatch(int index) {
        if (!UserUtils.isDiamondVip() && index >= 1) {
            viewVipIntercept.setVisibility(View.VISIBLE);
            tvVipLabel.setText(getString(R.string.kdzpizjwhfbe, getString(R.string.vip_level_2)));
            viewVipIntercept.setOnClickListener(this);
        }

        if (index < matches.size()) {
            BehaviorRecord item = matches.get(index);
            MemberProfile otherSide = MessageManager.getInstance().getCachedUser(item.OtherSideUserId);
            // The session is marked read even when the cached profile is null.
            MessageManager.getInstance().markSessionAsRead(CoreEnums.MessageBehaviorType.HeartMove, item.OtherSideUserId);
            // A match whose profile could not be fetched shows no name or head.
            if (otherSide != null) {
                tvMutualName.setText(getString(R.string.awrpoljcztvd, otherSide.Name));
                ImageLoader.getInstance().displayImage(otherSide.IconUrl, rivOtherHead, ImageOptions.avatarOptions);
            }
            ImageLoader.getInstance().displayImage(UserUtils.getCurrentUser().IconUrl, rivMyHead, ImageOptions.thumbnailOptions);
        } else {
            // With an index at or past the end, only the snackbar shows, and the views keep the
            // previous match.
            Snackbar.make(appBarLayout, R.string.no_more_data, Snackbar.LENGTH_SHORT).show();
        }
    }

    @OnClick
    void toSendMessage() {
        // Opens the profile of the match at currentIndex, when one is shown.
        if (currentIndex < matches.size()) {
            startActivity(ActivityIntents.profileIntent(this, matches.get(currentIndex).OtherSideUserId));
        }
    }

    @OnClick
    void showNext() {
        // With 3 matches and currentIndex 2, showMatch(3) shows the snackbar and the test below
        // fails, so currentIndex stays 2.
        showMatch(currentIndex + 1);
        // Past the end the last match stays on screen, and so does its index.
        if (currentIndex + 1 < matches.size()) {
            currentIndex++;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mqlpeoenurhl;
    }

    @Override
    public void initViews() {
        setupAppBar(appBarLayout, R.string.qmtfukeoaely);
        matches = MessageManager.getInstance().getMutualHeartMoveSessions();
        // An intent index beyond the list shows the snackbar, and toSendMessage then does nothing
        // until the index is valid.
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        showMatch(currentIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The intercept view is the only view given this listener, and only showMatch sets it;
            // a tap opens the diamond VIP screen.
            case R.id.mutual_heart_move_no_vip:
                startActivity(ActivityIntents.diamondVipIntent(this));
                break;
        }
    }
}
