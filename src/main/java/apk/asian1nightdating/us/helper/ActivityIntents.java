/*
 * Static factories that build the Intents for the app's screens: VIP purchase prompts keyed by a
 * behavior value, a user profile, a swipeable user detail screen and a photo viewer. The detail
 * screen receives one of two payloads, marked by sourceTypeExtra: 1 carries copied MemberProfile
 * parcelables, and 2 carries parallel lists of user ids, names and icon URLs taken from
 * BodyShowItem entries. Several builders also call rotateSeed, which changes only the class's
 * static counters and token strings and never touches the Intent being built. Callers start the
 * returned Intent themselves.
 */
package apk.asian1nightdating.us.helper;

import android.content.Context;
import android.content.Intent;

import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.Photo;
import apk.asian1nightdating.cecommon.data.VipOperationBehavior;
import apk.asian1nightdating.cecommon.ui.activity.photo.ViewPhotosActivity;
import apk.asian1nightdating.cecommon.utils.ProfileCopier;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.ui.activity.UserProfileActivity;
import apk.asian1nightdating.us.ui.activity.BuyVipActivity;
import apk.asian1nightdating.us.ui.activity.PhotoViewerWithChatActivity;
import apk.asian1nightdating.us.ui.activity.UserDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 统一管理界面的跳转.
 */
public class ActivityIntents {

    public static int BASE_CODE = 37;
    public static int STATE_CODE = 48;
    private static int SEED_A = 13;
    private static int SEED_B = 27;
    public static int OFFSET_CODE = 50;
    private static int SEED_D = 75;
    public static int EXTRA_CODE = 54;
    public static String TOKEN_A = "ooeilzbwyzmc";
    public static String TOKEN_B = "idakqyvtfkbe";

    /**
     * 私信弹窗
     */
    public static Intent messageVipIntent(Context context) {
        return vipIntent(context, VipOperationBehavior.MessageVip);
    }

    /**
     * 会员高级功能弹窗
     */
    public static Intent diamondInterceptIntent(Context context, int desc_id) {
        Intent intent = vipIntent(context, VipOperationBehavior.DiamondIntercept);
        // The description is resolved to text here, so the extra holds a string rather than a
        // resource id.
        intent.putExtra(BuyVipActivity.EXTRA_VIP_DESC, context.getString(desc_id));
        return intent;
    }

    /**
     * 资料弹窗.
     *
     * @param userId 资料用户Id
     */
    public static Intent profileIntent(Context context, long userId) {
        Intent start = new Intent(context, UserProfileActivity.class);
        // userId is a long, so the receiver has to read it with getLongExtra.
        start.putExtra(UserProfileActivity.EXTRA_USER_ID, userId);
        rotateSeed();
        return start;
    }

    /**
     * 升级会员弹窗.
     *
     * @param behavior 智能弹窗行为
     */
    public static Intent vipIntent(Context context, VipOperationBehavior behavior) {
        Intent start = new Intent(context, BuyVipActivity.class);
        // Only the behavior's val() is put in the Intent, not the enum itself.
        start.putExtra(BuyVipActivity.EXTRA_VIP_BEHAVIOR, behavior.val());
        return start;
    }

    /**
     * 单张视频/照片展示.
     *
     * @param member 资料信息
     */
    public static Intent singleMediaIntent(Context context, MemberProfile member) {
        Intent intent = buildMediaIntent(context, Collections.singletonList(member), 0);
        // Same payload as singleMediaDefaultIntent, plus a flag telling the detail screen to hide
        // its bottom button.
        intent.putExtra(UserDetailActivity.hideBottomButtonExtra, true);
        return intent;
    }

    /**
     * 视频/照片列表.
     *
     * @param members  列表
     * @param position 定位
     */
    public static Intent mediaListIntent(Context context, List<MemberProfile> members, int position) {
        return buildMediaIntent(context, members, position);
    }

    private static Intent buildMediaIntent(Context context, List<MemberProfile> members, int position) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        rotateSeed();
        intent.putExtra(UserDetailActivity.sourceTypeExtra, 1);
        // position indexes into members and is not checked against the list size here.
        intent.putExtra(UserDetailActivity.positionExtra, position);
        // The list is raw-typed; putParcelableArrayListExtra expects each copied profile in it to
        // be Parcelable.
        ArrayList profiles = new ArrayList<>();
        for (MemberProfile member : members) {
            profiles.add(ProfileCopier.copyProfile(member));
        }
        intent.putParcelableArrayListExtra(UserDetailActivity.userListExtra, profiles);
        return intent;
    }

    /**
     * 照片查看.
     *
     * @param position  开始编号
     * @param accountId 相册用户
     */
    public static Intent groupIntent(Context context, List<BodyShowItem> bodyShows, List<Photo> photos, List<String> urls, int position, long accountId) {
        // The photo viewer builds its own Intent from the three lists and the starting position;
        // this method only adds a color and a drawable resource id as extras.
        Intent intent = PhotoViewerWithChatActivity.createIntent(context, bodyShows, photos, urls, position, accountId, PhotoViewerWithChatActivity.class);
        intent.putExtra(ViewPhotosActivity.EXTRA_COLOR_ID, R.color.rijgmznigsoq);
        intent.putExtra(ViewPhotosActivity.EXTRA_DRAWABLE_ID, R.drawable.debugdzluisu);
        return intent;
    }

    /** 更新内部计数与标记. */
    public static void rotateSeed()
    {
        // TOKEN_B gets a fresh random suffix on every call, so its value changes each time an
        // intent that calls this is built.
        TOKEN_B = "dorrxkkgvnyu" + new Random().nextInt();
        SEED_B -= 61;
        // Java's % keeps the dividend's sign, so negative multiples of 39 also match. Starting
        // from 27, the values run 27, -34, -95, -156, so the third call matches, raises SEED_B to
        // -104 and raises SEED_A from 13 to 37.
        if (SEED_B % 39 == 0)
        {
            SEED_B += 52;
            TOKEN_A = "wvicdbnduzag" + new Random().nextInt();
            SEED_A += 24;
        }
    }

    /**
     * 钻石升级会员弹窗.
     */
    public static Intent diamondVipIntent(Context context) {
        return vipIntent(context, VipOperationBehavior.DiamondVip);
    }

    /**
     * 升级至尊会员弹窗.
     */
    public static Intent topVipIntent(Context context) {
        return vipIntent(context, VipOperationBehavior.TopVip);
    }

    /**
     * 升级聊天会员弹窗.
     */
    public static Intent chatVipIntent(Context context) {
        return vipIntent(context, VipOperationBehavior.ChatVip);
    }

    /**
     * 单张视频/照片展示.
     *
     * @param member 资料信息
     */
    public static Intent singleMediaDefaultIntent(Context context, MemberProfile member) {
        return buildMediaIntent(context, Collections.singletonList(member), 0);
    }

    /**
     * 用户相关列表.
     *
     * @param userItems 用户列表
     * @param position  开始编号
     */
    public static Intent userListIntent(Context context, List<BodyShowItem> userItems, int position) {
        return buildUserIntent(context, userItems, position);
    }

    private static Intent buildUserIntent(Context context, List<BodyShowItem> userItems, int position) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        // Source type 2, versus 1 in buildMediaIntent, goes with the id, name and icon-URL extras
        // instead of a profile list.
        intent.putExtra(UserDetailActivity.sourceTypeExtra, 2);
        intent.putExtra(UserDetailActivity.positionExtra, position);
        // The id array and the two string lists stay index-aligned, one entry per item, so entry i
        // of each describes the same user.
        long[] userIds = new long[userItems.size()];
        ArrayList<String> userNames = new ArrayList<>();
        ArrayList<String> userIconUrl = new ArrayList<>();
        for (int i = 0; i < userItems.size(); i++) {
            final BodyShowItem item = userItems.get(i);
            userIds[i] = item.UserId;
            userNames.add(item.UserName);
            userIconUrl.add(item.HeadIcon);
        }
        intent.putExtra(UserDetailActivity.userIdsExtra, userIds);
        intent.putStringArrayListExtra(UserDetailActivity.userNamesExtra, userNames);
        rotateSeed();
        intent.putStringArrayListExtra(UserDetailActivity.userIconUrlsExtra, userIconUrl);
        return intent;
    }
}
