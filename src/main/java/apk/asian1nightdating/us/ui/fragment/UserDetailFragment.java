/*
 * A profile screen that shows one member: avatar, name, basic stats, recording, body shows,
 * private photos, labels, introduction, online status, profile items, contact items and invite
 * prompts. A caller builds it with either a numeric id plus icon URL or a full MemberInfo, and
 * onCreate unpacks whichever form was given. Once the views are found, loadData either fills
 * everything at once from the passed MemberInfo or only shows the avatar. It then always asks the
 * server for the detailed profile. When that reply arrives, the views are filled only if nothing
 * was filled earlier, and the body-show pager always gets the server's list.
 */
package apk.asian1nightdating.us.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BaseFragment;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.customview.AudioPlayerView;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberDetail;
import apk.asian1nightdating.cecommon.data.MemberInfo;
import apk.asian1nightdating.cecommon.data.UserStatus;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.ProfileCopier;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;
import apk.asian1nightdating.us.widget.DetailBodyShowPager;
import apk.asian1nightdating.us.widget.InviteItemView;
import apk.asian1nightdating.us.widget.PrivatePhotoView;
import apk.asian1nightdating.us.widget.UserDetailItemView;
import apk.asian1nightdating.us.widget.UserLabelsView;
import apk.asian1nightdating.us.widget.UserProfileView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Collections;
import java.util.List;

public class UserDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each argument key is built once at class load by removing a resource string from a literal.
     * The id key holds either a string id or a parcelled MemberInfo, and ARG_HAS_MEMBER_INFO says
     * which one.
     */
    private static final String ARG_MEMBER_ID = "dattreasureda".replace(StringUtils.getAppString(R.string.phztevsrcrvx), "");
    private static final String ARG_HAS_MEMBER_INFO = "issmaller_member".replace(StringUtils.getAppString(R.string.iycxvwtmelej), "");
    private static final String ARG_ICON_URL = "headIcoanimationnUrl".replace(StringUtils.getAppString(R.string.qqsfzalaoclb), "");

    /**
     * Status tints are parsed once at class load from literals with a resource string removed;
     * Color.parseColor throws IllegalArgumentException if the result is not a valid color string.
     */
    private static final int COLOR_DEFAULT = Color.parseColor("#60E88two0".replace(StringUtils.getAppString(R.string.jlazpjucuaau), ""));
    private static final int COLOR_ONLINE = Color.parseColor("#E63E4Bplane".replace(StringUtils.getAppString(R.string.mlqyzkwlrzro), ""));
    private static final int COLOR_OFFLINE = Color.parseColor("#C3poachC1C1".replace(StringUtils.getAppString(R.string.hmulkkkordbn), ""));

    /**
     * The icon and label are tinted and relabelled in fillMemberInfo, either from the status reply
     * or with the non-VIP default.
     */
    private RoundedImageView onlineStatusIcon;
    private TextView onlineStatusLabel;

    private LinearLayout onlineStatusArea;
    private View introductionLayout;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView introductionView;
    private AudioPlayerView recordingPlayer;
    private UserProfileView profileInfoView;
    private DetailBodyShowPager bodyShowPager;
    private PrivatePhotoView privatePhotoView;
    private UserLabelsView labelsView;
    private LinearLayout profileItemsLayout;
    private LinearLayout contactItemsLayout;
    private LinearLayout inviteLayout;

    /**
     * memberId is also the key for the per-member invite flags in PreferenceStore and for each
     * InviteItemView.
     */
    private long memberId;
    private String iconUrl;
    /**
     * memberInfo is set from the arguments, then replaced by a copy of the server's member once
     * the detail fetch succeeds.
     */
    private MemberDetail memberDetail;
    private MemberInfo memberInfo;
    /**
     * True only when a non-null MemberInfo came in the arguments; it decides whether views are
     * filled at once or only after the server reply.
     */
    private boolean hasMemberInfo;

    /**
     * The id is stored as a decimal string that onCreate parses back, e.g. 12345 becomes "12345"
     * and then 12345L.
     */
    public static UserDetailFragment newInstance(long memberId, String iconUrl) {
        UserDetailFragment fragment = new UserDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HAS_MEMBER_INFO, false);
        args.putString(ARG_MEMBER_ID, String.valueOf(memberId));
        args.putString(ARG_ICON_URL, iconUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The MemberInfo is parcelled under the id key, so onCreate must check the boolean flag before
     * choosing getParcelable or getString.
     */
    public static UserDetailFragment newInstance(MemberInfo memberInfo) {
        UserDetailFragment fragment = new UserDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HAS_MEMBER_INFO, true);
        args.putParcelable(ARG_MEMBER_ID, memberInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the container only supplies layout
        // parameters.
        return inflater.inflate(R.layout.lipicmiwalci, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = (ImageView) view.findViewById(R.id.user_detail_member_head);
        bodyShowPager = (DetailBodyShowPager) view.findViewById(R.id.user_detail_body_show_pager);
        nicknameView = (TextView) view.findViewById(R.id.user_detail_nickname);
        recordingPlayer = (AudioPlayerView) view.findViewById(R.id.user_detail_recording);
        profileInfoView = (UserProfileView) view.findViewById(R.id.user_detail_profile_labels);
        onlineStatusArea = (LinearLayout) view.findViewById(R.id.user_detail_online_status_area);
        onlineStatusIcon = (RoundedImageView) view.findViewById(R.id.user_detail_online_status_icon);
        onlineStatusLabel = (TextView) view.findViewById(R.id.user_detail_online_status_label);
        privatePhotoView = (PrivatePhotoView) view.findViewById(R.id.user_detail_private_photo_view);
        introductionLayout = view.findViewById(R.id.user_detail_user_introduction_layout);
        introductionView = (TextView) view.findViewById(R.id.user_detail_user_introduction_view);
        labelsView = (UserLabelsView) view.findViewById(R.id.user_detail_labels_view);
        profileItemsLayout = (LinearLayout) view.findViewById(R.id.user_detail_profile_items);
        contactItemsLayout = (LinearLayout) view.findViewById(R.id.user_detail_contact_items);
        inviteLayout = (LinearLayout) view.findViewById(R.id.user_detail_invite_layout);

        // loadData writes into the views found above, so it must run after every findViewById.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults: memberId 0, null icon URL, and
        // hasMemberInfo false.
        if (args == null) return;

        hasMemberInfo = args.getBoolean(ARG_HAS_MEMBER_INFO);
        if (hasMemberInfo) {
            // A missing parcel clears the flag, so loadData takes the avatar-only path while
            // memberId and iconUrl stay at their defaults.
            MemberInfo info = args.getParcelable(ARG_MEMBER_ID);
            if (info == null) {
                hasMemberInfo = false;
            } else {
                memberInfo = info;
                iconUrl = info.IconUrl;
                memberId = info.Id;
            }
        } else {
            // This reverses the String.valueOf in the id-based newInstance.
            memberId = Long.parseLong(args.getString(ARG_MEMBER_ID));
            iconUrl = args.getString(ARG_ICON_URL);
        }
    }

    /**
     * The passed-in profile is bound at once when present; otherwise only the avatar is shown from
     * the stored icon URL. In both cases the full detail is then fetched.
     */
    public void loadData() {
        if (hasMemberInfo) {
            bindMember(memberInfo);
        } else {
            ImageLoader.getInstance().displayImage(iconUrl, avatarView, ImageOptions.avatarOptions);
        }

        loadMember();
    }

    private void loadMember() {
        // The callback is not assumed to run on the UI thread, so view work below is posted
        // through runOnUiThread.
        UserApi.fetchProfileWithBody(memberId, new ResponseCallback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail response) {
                // Once the fragment has left its activity there is nothing to show it on.
                if (!isAdded()) {
                    return;
                }
                memberDetail = response;
                // The reply's member is copied into memberInfo, so later reads use the server's
                // data, not the arguments.
                memberInfo = ProfileCopier.copyProfile(response.Member);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When a MemberInfo was passed in, bindMember has already filled the
                        // views. Filling again would append a second set of invite, profile and
                        // contact rows.
                        if (!hasMemberInfo) {
                            fillMemberInfo(memberInfo);
                        }

                        // The pager always takes the server's full BodyShows list, replacing any
                        // summary set earlier by showBodyShows.
                        bodyShowPager.setBodyShows(memberDetail.BodyShows, memberInfo.Id);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }
        }, null);
    }

    /**
     * Used only for a MemberInfo from the arguments, so the screen is populated before the network
     * reply.
     */
    private void bindMember(MemberInfo profile) {
        fillMemberInfo(profile);

        showBodyShows(profile);
    }

    private void showBodyShows(MemberInfo profile) {
        // A null or empty summary leaves the pager untouched until the server's body shows arrive.
        if (profile.BodyShowSummary != null && profile.BodyShowSummary.size() > 0) {
            bodyShowPager.setBodyShows(profile.BodyShowSummary, profile.Id);
        }
    }

    /**
     * Sets each section's content and visibility and appends invite, profile and contact rows to
     * their layouts. Row views are only added, never removed, so a second call on the same views
     * would duplicate rows.
     */
    private void fillMemberInfo(MemberInfo profile) {
        loadAvatar(profile);

        nicknameView.setText(profile.Name);
        profileInfoView.setProfile(profile.Area, profile.Age, profile.Height, profile.HeightFt, profile.Weight, profile.BodyType);

        // With no recording, the player is hidden and an invite row is offered unless this member
        // was already invited for it.
        if (StringUtils.isNullOrEmpty(profile.Recording)) {
            recordingPlayer.setVisibility(View.GONE);

            // invite type 0: recording
            if (!PreferenceStore.getInstance().isInvited(memberId)) {
                addInviteItem(0);
            }
        } else {
            recordingPlayer.setVisibility(View.VISIBLE);
            recordingPlayer.setAudioPath(profile.Recording);
        }

        // invite type 1: body show
        if (profile.BodyShowCount == 0 && !PreferenceStore.getInstance().isInvitedBodyShow(memberId)) {
            addInviteItem(1);
        }

        // With photos present the view is shown and given the member id for the photo list.
        if (profile.PrivatePhotos.size() == 0) {
            privatePhotoView.setVisibility(View.GONE);

            // invite type 2: private photos
            if (!PreferenceStore.getInstance().isInvitedPrivatePhoto(memberId)) {
                addInviteItem(2);
            }
        } else {
            privatePhotoView.setVisibility(View.VISIBLE);
            privatePhotoView.setPhotos(profile.Id, profile.PrivatePhotos);
        }

        // A null or zero-length label array hides the label view.
        if (profile.Labels == null || profile.Labels.length == 0) {
            labelsView.setVisibility(View.GONE);
        } else {
            labelsView.setLabels(profile.Labels);
        }

        // The introduction block is shown only for a non-empty description.
        if (StringUtils.isNullOrEmpty(profile.Description)) {
            introductionLayout.setVisibility(View.GONE);
        } else {
            introductionLayout.setVisibility(View.VISIBLE);
            introductionView.setText(profile.Description);
        }

        // Online status is fetched only for users at diamond VIP or above. Others get the default
        // tint, a prompt naming the VIP level, and a click handler on the status area.
        if (UserUtils.isDiamondVipOrAbove()) {
            // One id is requested through a single-element list.
            MessageService.fetchMemberLineStatus(Collections.singletonList(memberId), new ResponseCallback<List<UserStatus>>() {
                @Override
                public void onSuccess(final List<UserStatus> response) {
                    // If the fragment was detached before the reply, getActivity could be null, so
                    // the reply is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Exactly one id was requested, so only the first entry of the
                            // response is read; an empty reply shows as offline.
                            if (!response.isEmpty() && response.get(0).Status == CoreEnums.OnlineStatus.Online.val()) {
                                onlineStatusIcon.setColorFilter(COLOR_ONLINE);
                                // The label is a string resource with three substring replacements
                                // applied in order. Each target and replacement is itself a
                                // literal with a resource string removed.
                                onlineStatusLabel.setText(getString(R.string.khviyzupnrjl)
                                        .replace("oiloounitrogencjjdhd".replace(StringUtils.getAppString(R.string.cyqbdsqxrjfk), ""),
                                                "(25.1".replace(StringUtils.getAppString(R.string.juexnvbufeni), ""))
                                        .replace("gydvdjoaqnicknamedqmg".replace(StringUtils.getAppString(R.string.hnekpkegcjzy), ""),
                                                "ceased".replace(StringUtils.getAppString(R.string.ruapozmoutbg), ""))
                                        .replace("qoeryqffiguremvnbs".replace(StringUtils.getAppString(R.string.lbwcontdeswr), ""),
                                                "625".replace(StringUtils.getAppString(R.string.kwtnkryagent), "")));
                            } else {
                                onlineStatusIcon.setColorFilter(COLOR_OFFLINE);
                                onlineStatusLabel.setText(getString(R.string.jaroviiimhht)
                                        .replace("npuhlsnz(Nationalpiac".replace(StringUtils.getAppString(R.string.fcnsizygcdnr), ""),
                                                "division".replace(StringUtils.getAppString(R.string.jwvxiaumoupg), ""))
                                        .replace("qjxcuday.[64]oqtpvzp".replace(StringUtils.getAppString(R.string.kwkoxuqorbkd), ""),
                                                "agents".replace(StringUtils.getAppString(R.string.jrmwjkwpeajd), ""))
                                        .replace("pcdjjncedae130 \u00b5s.p".replace(StringUtils.getAppString(R.string.iizutxmviajc), ""),
                                                "Feature".replace(StringUtils.getAppString(R.string.iykdmvukqgbs), "")));
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                    // A failed status request shows the offline tint and the offline label
                    // resource, the same as a reply that is not online.
                    if (!isAdded()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onlineStatusIcon.setColorFilter(COLOR_OFFLINE);
                            onlineStatusLabel.setText(getString(R.string.jaroviiimhht)
                                    .replace("npuhlpushsnzpiac".replace(StringUtils.getAppString(R.string.ecxevgmfpuoe), ""),
                                            "largest,".replace(StringUtils.getAppString(R.string.ycvvxwtiifav), ""))
                                    .replace("qjxcuNetworksoqtpvzp".replace(StringUtils.getAppString(R.string.qsgycmbhrcwz), ""),
                                            "subject".replace(StringUtils.getAppString(R.string.rjxnuryaquqb), ""))
                                    .replace("youngpcdjjncedaep".replace(StringUtils.getAppString(R.string.enqfqahcsyka), ""),
                                            "City".replace(StringUtils.getAppString(R.string.xpvynsjtxwpa), "")));
                        }
                    });
                }
            }, null);
        } else {
            onlineStatusIcon.setColorFilter(COLOR_DEFAULT);
            onlineStatusLabel.setText(getString(R.string.tabvnpnwayye, getString(R.string.vip_level_2)));
            // The listener is registered only in this non-VIP branch, so onClick's status-area
            // case runs only for those users.
            onlineStatusArea.setOnClickListener(this);
        }

        // Profile rows are added in this fixed order, and any value that StringUtils.isPlaceholder
        // flags is skipped.
        addProfileItem(R.string.llutqcocjnqb, profile.Work);
        addProfileItem(R.string.jawyorbmfrqf, profile.Education);
        addProfileItem(R.string.ujtmwkuuxolz, profile.Income);
        addProfileItem(R.string.yqzgfrafuwat, profile.Constellation);

        // Contact rows are added unconditionally in this order, including empty values.
        addContactItem(R.string.oxzdksblfwok, profile.ContactA);
        addContactItem(R.string.jvlxkxykeuyo, profile.ContactB);
        addContactItem(R.string.qrnkcpcmolol, profile.ContactC);
        addContactItem(R.string.mfyuvrkwvrye, profile.ContactOther);
    }

    /**
     * The label is resolved before the placeholder check, and the row is built only for a real
     * value. The final true/false argument is what separates profile rows (false) from contact
     * rows (true).
     */
    private void addProfileItem(int labelRes, String value) {
        String name = getString(labelRes);
        if (StringUtils.isPlaceholder(value)) return;

        UserDetailItemView itemView = new UserDetailItemView(getContext());
        itemView.setProfileItem(name, value, false);
        profileItemsLayout.addView(itemView);
    }

    /**
     * Unlike addProfileItem there is no value filtering, and the value text gets a fixed color
     * resource.
     */
    private void addContactItem(int labelRes, String value) {
        String name = getString(labelRes);
        UserDetailItemView itemView = new UserDetailItemView(getContext());
        itemView.setProfileItem(name, value, true);
        itemView.setItemValueTextColor(getResources().getColor(R.color.rijgmznigsoq));
        contactItemsLayout.addView(itemView);
    }

    /**
     * getInviteColor runs before addView, so it sees the count of rows already present and each
     * new row's color depends on its position.
     */
    private void addInviteItem(int inviteType) {
        InviteItemView itemView = new InviteItemView(getContext());
        itemView.setInvite(memberId, inviteType);
        itemView.setBackgroundColor(getInviteColor());
        inviteLayout.addView(itemView);
    }

    /**
     * The color is chosen by how many invite rows exist now. For example, with no recording, no
     * private photos and some body shows, the recording invite gets the first color and the
     * private-photo invite the second. A fourth or later row falls back to the default color
     * resource.
     */
    private int getInviteColor() {
        int color = getResources().getColor(R.color.rijgmznigsoq);
        switch (inviteLayout.getChildCount()) {
            case 0:
                color = getResources().getColor(R.color.qyvgofelihsg);
                break;
            case 1:
                color = getResources().getColor(R.color.xyyhryqcfzjt);
                break;
            case 2:
                color = getResources().getColor(R.color.whbtufrebusx);
                break;
        }

        return color;
    }

    /**
     * The large icon URL is loaded into the avatar. The display options come from the small icon
     * URL, the member's gender and two drawable resources.
     */
    private void loadAvatar(MemberInfo profile) {
        ImageLoader.getInstance().displayImage(profile.BigIconUrl,
                avatarView,
                ImageOptions.cachedOrGenderOptions(profile.IconUrl, profile.Gender,
                        R.drawable.tkdmioorcriv,
                        R.drawable.twuewmkyfhhl));
    }

    @Override
    public void onClick(View v) {
        // Only the status area is handled. It opens the intent from diamondInterceptIntent with a
        // message resource.
        switch (v.getId()) {
            case R.id.user_detail_online_status_area:

                startActivity(ActivityIntents.diamondInterceptIntent(getContext(),
                        R.string.rhjviziewwpt));
                break;
        }
    }
}
