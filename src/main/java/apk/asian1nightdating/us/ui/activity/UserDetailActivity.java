/*
 * Shows a swipeable pager of user profiles, with the visible user's name, a say-hi button and
 * message and report actions. The intent selects one of two data sources: a parcelable MemberInfo
 * list (mode 1) or parallel arrays of ids, names and icon URLs (mode 2). initViewPager reads the
 * chosen extras at the start position. onPageSelected keeps currentUserId, the name and the say-hi
 * look in step with the visible page. Every button handler acts on currentUserId.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.MemberInfo;
import apk.asian1nightdating.cecommon.utils.DialogHelper;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;
import apk.asian1nightdating.us.helper.ActivityIntents;
import apk.asian1nightdating.us.ui.adapter.UserPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

public class UserDetailActivity extends AppBarActivity implements ViewPager.OnPageChangeListener {

    public static final String sourceTypeExtra = "user_detail_typpeoples,e".replace(
        StringUtils.getAppString(R.string.kaslzpelnzbr), "");
    public static final String userListExtra = "user_dat(coacheda".replace(
        StringUtils.getAppString(R.string.hhzukhaajyis), "");
    public static final String positionExtra = "user_indhazard;ex".replace(
        StringUtils.getAppString(R.string.rpqfekfbhqqf), "");
    public static final String userIdsExtra = "user_solveids".replace(
        StringUtils.getAppString(R.string.igrnhurskzoz), "");
    public static final String userNamesExtra = "user_bar.names".replace(
        StringUtils.getAppString(R.string.lxzzdygdsmrd), "");
    public static final String userIconUrlsExtra = "userencrypted_icon_urls".replace(
        StringUtils.getAppString(R.string.jcymgxdgequn), "");
    public static final String hideBottomButtonExtra = "from_chat_acHysteriativity".replace(
        StringUtils.getAppString(R.string.poyjdejicjdx), "");

    @BindView(R.id.user_detail_pagers)
    ViewPager viewPager;
    @BindView(R.id.user_detail_member_name)
    TextView tvMemberName;
    @BindView(R.id.user_detail_say_hi_icon)
    ImageView ivSayHiIcon;
    @BindView(R.id.user_detail_say_hi_text)
    TextView tvSayHiText;
    @BindView(R.id.user_detail_bottom_button)
    View bottomButton;

    /**
     * Id of the page on screen; set in initViewPager and onPageSelected, and used by report,
     * say-hi, send-message and the 1001 result.
     */
    private long currentUserId;
    private int displayMode;
    private boolean isMemberMode;

    /**
     * Only the source matching isMemberMode is filled; the other stays null.
     */
    private ArrayList<MemberInfo> userList;
    private long[] userIds;
    private ArrayList<String> userNames;
    /**
     * Both colours are parsed once when the class loads, for the say-hi text in its sent and
     * unsent states.
     */
    private static final int sayedHiColor = Color.parseColor("#soundD5CFCF".replace(StringUtils.getAppString(R.string.ostqoegynctz), ""));
    private static final int notSayedHiColor = Color.parseColor("#dawnf4bb0f".replace(StringUtils.getAppString(R.string.bbtzlzrxlmwy), ""));


    @Override
    public int getLayoutResId() {
        return R.layout.lfrmwwnvkmwk;
    }

     @Override
     public void initViews() {
         Intent intent = getIntent();
         // A missing extra gives 0.
         displayMode = intent.getIntExtra(sourceTypeExtra, 0);
         // The bottom button stays visible unless this extra is present and true.
         if (intent.getBooleanExtra(hideBottomButtonExtra, false)) {
             bottomButton.setVisibility(View.GONE);
         }
         // Must follow the read of displayMode, which initViewPager switches on.
         initViewPager();
     }

    /**
     * Shared by start-up, page changes and the 1001 result; the icon and text colour follow
     * MessageManager's sent flag for the given id.
     */
    private void refreshSayHiState(long memberId) {
        if (MessageManager.getInstance().isSayHiSent(memberId)) {
            showSayedHi();
        } else {
            showNotSayedHi();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 is the code sendMessage uses, so the say-hi look is reread for currentUserId on
            // return from the profile screen.
            case 1001:
                refreshSayHiState(currentUserId);
                break;
            case 1002:
                // Only result code -16870 is passed back, with its data, to this screen's caller
                // before closing; other codes are ignored.
                if (resultCode == -16870) {
                    setResult(-16870, data);
                    finish();
                }
        }
    }

    private void initViewPager() {
        // Mode 0 throws. 1 selects the member list. Any other value leaves isMemberMode at its
        // default false, so the id arrays are read.
        switch (displayMode) {
            case 0:
                throw new ClassCastException("dataconcern is member or body show".replace(
                    StringUtils.getAppString(R.string.xcfyecivkqnp), ""));
            case 1:
                isMemberMode = true;
                break;
            case 2:
                isMemberMode = false;
                break;
        }

        // Defaults to 0. The same index goes into the list or arrays, so it must be below their
        // length; for example, position 3 with three users makes get throw.
        int position = getIntent().getIntExtra(positionExtra, 0);
        UserPagerAdapter adapter = new UserPagerAdapter(getSupportFragmentManager(), isMemberMode);
        if (isMemberMode) {
            userList = getIntent().getParcelableArrayListExtra(userListExtra);
            setMemberName(userList.get(position).Name);
            currentUserId = userList.get(position).Id;
            adapter.setMembers(userList);
        } else {
            // userIds, userNames and userIconUrls are parallel: index i of each describes the same
            // user.
            userIds = getIntent().getLongArrayExtra(userIdsExtra);
            userNames = getIntent().getStringArrayListExtra(userNamesExtra);
            ArrayList<String> userIconUrls = getIntent().getStringArrayListExtra(userIconUrlsExtra);
            setMemberName(userNames.get(position));
            currentUserId = userIds[position];
            adapter.setUsers(userIds, userIconUrls);
        }
        viewPager.setAdapter(adapter);
        // The listener is added only after setCurrentItem, so this first selection does not reach
        // onPageSelected; the next line sets the initial say-hi look instead.
        viewPager.setCurrentItem(position);
        refreshSayHiState(currentUserId);
        viewPager.addOnPageChangeListener(this);
    }

    private void showSayedHi() {
        ivSayHiIcon.setImageResource(R.drawable.ydmatexlpdee);
        tvSayHiText.setTextColor(sayedHiColor);
    }

    private void showNotSayedHi() {
        ivSayHiIcon.setImageResource(R.drawable.tybxlssqvxrw);
        tvSayHiText.setTextColor(notSayedHiColor);
    }

    private void sayHi(long userId) {
        // Sends only when no greeting is recorded for this id, so repeated taps send once. The
        // icon switches to the sent look at once, without waiting for any reply.
        if (!MessageManager.getInstance().isSayHiSent(userId)) {
            MessageManager.getInstance().sendSayHiById(userId);
            showSayedHi();
        }
    }

    private void setMemberName(String name) {
        tvMemberName.setText(name);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Indexes the same list or array chosen in initViewPager, so the name and say-hi look
        // match the page now shown.
        if (isMemberMode) {
            MemberInfo data = userList.get(position);
            currentUserId = data.Id;
            setMemberName(data.Name);
            refreshSayHiState(data.Id);
        } else {
            currentUserId = userIds[position];
            setMemberName(userNames.get(position));
            refreshSayHiState(currentUserId);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * These four handlers receive their clicks through UserDetailActivity_ViewBinding, which ties
     * each to its button view.
     */
    @OnClick
    void back() {
        finish();
    }

    @OnClick
    void report() {
        DialogHelper.showReportBlacklistDialog(this, currentUserId);
    }

    @OnClick
    void sayHiClick() {
        sayHi(currentUserId);
    }

    @OnClick
    void sendMessage() {
        // Request code 1001 makes onActivityResult refresh the say-hi look on return.
        startActivityForResult(ActivityIntents.profileIntent(this, currentUserId),
            1001);
    }
}
