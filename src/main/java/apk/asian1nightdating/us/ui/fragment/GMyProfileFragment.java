/*
 * Shows the signed-in member's own profile: head image, name, id, VIP badge, two photo lines and
 * three VIP purchase items. initViews fills the views from the current user, starts a VIP-info
 * fetch and attaches the click listeners. Each button starts an activity with a request code, and
 * onActivityResult maps each code back to a refresh: 0 edit profile, 1 body-show photos, 2 private
 * photos, 3 head image, 4 VIP purchase. memberProfile is the state shared by the views and the
 * head click.
 */
package apk.asian1nightdating.us.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.VipInfo;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.ui.activity.photo.PrivatePhotoActivity;
import apk.asian1nightdating.cecommon.ui.activity.profile.BigHeadActivity;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.BaseFragment;
import apk.asian1nightdating.us.helper.ActivityIntents;
import apk.asian1nightdating.us.helper.VipIconResolver;
import apk.asian1nightdating.us.ui.activity.EditProfileActivity;
import apk.asian1nightdating.us.ui.activity.MyPhotoListActivity;
import apk.asian1nightdating.us.ui.activity.PhotoSelectActivity;
import apk.asian1nightdating.us.ui.activity.ProfileDetailActivity;
import apk.asian1nightdating.us.widget.ProfileMyPhotoLine;
import apk.asian1nightdating.us.widget.ProfileVipItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class GMyProfileFragment extends BaseFragment {

    @BindView(R.id.my_profile_head_icon)
    ImageView ivHead;

    @BindView(R.id.my_profile_name)
    TextView tvMyName;

    @BindView(R.id.my_profile_id)
    TextView tvMyId;

    @BindView(R.id.my_profile_vip)
    ImageView ivVip;

    @BindView(R.id.my_profile_body_show_line)
    ProfileMyPhotoLine bodyShowLine;

    @BindView(R.id.my_profile_private_photo_line)
    ProfileMyPhotoLine privatePhotoLine;

    @BindView(R.id.my_profile_vip_message)
    ProfileVipItem vipMessageItem;

    @BindView(R.id.my_profile_vip_diamond)
    ProfileVipItem vipDiamondItem;

    @BindView(R.id.my_profile_vip_top)
    ProfileVipItem vipTopItem;


    /**
     * A snapshot of the current user; it is not updated until it is read again from UserUtils.
     */
    private MemberProfile memberProfile;


    @Override
    public int getLayoutResId() {
        return R.layout.zghyrnbcmcsd;
    }

    @Override
    public void initViews() {
        // memberProfile is read here and re-read after requests 0 (edit) and 3 (head).
        memberProfile = UserUtils.getCurrentUser();
        loadHeadIcon();
        // The VipLevel picks the small badge icon through VipIconResolver.
        ivVip.setImageResource(VipIconResolver.getVipIconSmall(getContext(), memberProfile.VipLevel));
        tvMyName.setText(memberProfile.Name);
        // The numeric id is turned into text and placed into a formatted string resource.
        tvMyId.setText(getString(R.string.jmlftcrrumsd, String.valueOf(memberProfile.Id)));

        // The first fetch passes a null context. The reload after request 4 passes getContext().
        // Both pass true.
        loadVipInfo(null);

        refreshBodyShowPhotos();
        refreshPrivatePhotos();

        initListeners();
    }

    private void initListeners() {

        bodyShowLine.setResultFragment(this);
        privatePhotoLine.setResultFragment(this);

        bodyShowLine.setUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PhotoSelectActivity.class);
                // Request 1 makes onActivityResult refresh the body-show photos.
                startActivityForResult(intent, 1);
            }
        });

        privatePhotoLine.setUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivatePhotoActivity.class);
                // Request 2 makes onActivityResult refresh the private photos.
                startActivityForResult(intent, 2);
            }
        });

        // The three items share one listener, which tells them apart by each view's tag.
        vipMessageItem.setOnClickListener(vipClickListener);
        vipDiamondItem.setOnClickListener(vipClickListener);
        vipTopItem.setOnClickListener(vipClickListener);
    }

    private View.OnClickListener vipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is cast to CoreEnums.VipLevel, so a tag of any other type would throw
            // ClassCastException here.
            CoreEnums.VipLevel vipLevel = (CoreEnums.VipLevel) v.getTag();
            // An item with no tag does nothing. A level with no case below also does nothing.
            if (vipLevel == null) {
                return;
            }
            switch (vipLevel) {
                case MessageVip: {
                    Intent intent = ActivityIntents.messageVipIntent(getContext());
                    // All three purchases use request 4, so a RESULT_OK return from any of them
                    // reloads the VIP info for all three items.
                    startActivityForResult(intent, 4);
                }
                break;
                case DiamondVip: {
                    Intent intent = ActivityIntents.diamondVipIntent(getContext());
                    startActivityForResult(intent, 4);
                }
                break;
                case TopVip: {
                    Intent intent = ActivityIntents.topVipIntent(getContext());
                    startActivityForResult(intent, 4);
                }
                break;
            }
        }
    };


    private void loadHeadIcon() {
        // Uses thumbnail options; the large image is shown only through BigHeadActivity.
        ImageLoader.getInstance().displayImage(memberProfile.IconUrl, ivHead, ImageOptions.thumbnailOptions);
    }

    private void refreshBodyShowPhotos() {
        bodyShowLine.setOrUpdatePhoto(0);
    }

    private void refreshPrivatePhotos() {
        privatePhotoLine.setOrUpdatePhoto(1);
    }

    private void loadVipInfo(Context context) {
        // The context and the true flag are passed to UserApi as given; the callback runs only on
        // success, because onFailure is empty.
        UserApi.fetchVipInfo(new ResponseCallback<VipInfo>() {
            @Override
            public void onSuccess(final VipInfo vipInfo) {
                // Views are touched only inside runOnUiThread. On failure, or once the fragment
                // has left its activity, the items keep whatever they showed before.
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vipMessageItem.setVipInfo(CoreEnums.VipLevel.MessageVip, vipInfo);
                        vipDiamondItem.setVipInfo(CoreEnums.VipLevel.DiamondVip, vipInfo);
                        vipTopItem.setVipInfo(CoreEnums.VipLevel.TopVip, vipInfo);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, context, true);
    }

    @OnClick(R.id.nav_menu)
    void onNavMenuOpen() {
        notifyListener(ProfileDetailActivity.EVENT_OPEN_MENU, null);
    }

    @OnClick(R.id.my_profile_head_icon)
    void viewBigHead() {

        // Passes the small and large icon URLs plus a drawable resource to BigHeadActivity.
        Intent intent = BigHeadActivity.newIntent(getActivity(), memberProfile.IconUrl, memberProfile.BigIconUrl, R.drawable.esqtrcupblyj);

        // Request 3: on return, memberProfile is read again and the head image reloaded.
        startActivityForResult(intent, 3);
    }



    @OnClick(R.id.my_profile_go_edit)
    void goEditProfile() {

        Intent intent = new Intent(getActivity(), EditProfileActivity.class);

        // Request 0: on return, the name is read again and the host is told the profile changed.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.my_profile_body_show_line)
    void goMyBodyShowActivity() {
        Intent intent = MyPhotoListActivity.createBodyShowIntent(getContext());
        // Uses the same request 1 as the body-show upload button, so both paths end in
        // refreshBodyShowPhotos.
        startActivityForResult(intent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 0 to 3 act whatever the resultCode is; only request 4 requires RESULT_OK.
        switch (requestCode) {
            case 0: {
                // Editing can change the name, so the saved profile is read and shown again.
                memberProfile = UserUtils.getCurrentUser();
                tvMyName.setText(memberProfile.Name);
                // The same event is sent after request 3, so the host hears of both a name change
                // and a head change.
                notifyListener(ProfileDetailActivity.EVENT_PROFILE_CHANGED);
            }
            break;
            case 1: {
                refreshBodyShowPhotos();
            }
            break;
            case 2: {
                refreshPrivatePhotos();
            }
            break;
            case 3: {
                memberProfile = UserUtils.getCurrentUser();
                loadHeadIcon();
                notifyListener(ProfileDetailActivity.EVENT_PROFILE_CHANGED);
            }
            break;
            case 4: {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // Unlike the first fetch in initViews, this reload passes the fragment's
                    // context.
                    loadVipInfo(getContext());
                }
            }
            break;
        }
    }
}
