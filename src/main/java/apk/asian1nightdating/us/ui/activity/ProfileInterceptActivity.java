/*
 * Shows a profile prompt with a head-photo picker and extra editor rows from ProfileEditItem. When
 * it closes, it may send the user on to a screen chosen by the source extra of the starting
 * intent. The save button only responds after HeadPhotoActivity returns a non-empty photo path.
 * Pressing it uploads that photo and submits the extra rows at the same time. The left and right
 * app bar areas, the back press and a successful photo upload all leave through navigateBack. The
 * right area also sets the skip flag in PreferenceStore first.
 */
package apk.asian1nightdating.us.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.customview.EditorItem;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerUploader;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.ui.activity.profile.HeadPhotoActivity;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;
import apk.asian1nightdating.us.helper.ActivityIntents;
import apk.asian1nightdating.us.widget.ProfileEditItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class ProfileInterceptActivity extends AppBarActivity implements View.OnClickListener {

  /**
   * Intent extra key for the integer that initViews reads into source.
   */
  public static final String EXTRA_SOURCE =
      ("heardfrom".replace(StringUtils.getAppString(R.string.uzuioamygtut), ""));

  @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
  @BindView(R.id.profile_intercept_items) LinearLayout linearItems;
  @BindView(R.id.profile_intercept_head) ImageView ivHead;
  @BindView(R.id.profile_intercept_save) TextView tvSaveButton;

  /**
   * Value of that extra, or 0 when it is absent. navigateBack acts on 20 and 10; any other value
   * only finishes the screen.
   */
  public int source;

  /**
   * Editors of the extra rows, submitted together when the head photo is saved.
   */
  private List<EditorItem> selectedItems;
  public final int REQUEST_CODE_HEAD = 101;
  /**
   * Local photo path returned by HeadPhotoActivity. It stays null until a result arrives, and
   * uploadHeadPhoto does nothing with a null or empty value.
   */
  private String headUrl;
  private final DisplayImageOptions displayOptions;

  /**
   * Options are built once here so the empty-URI and failure placeholders both use the
   * gender-based default head.
   */
  public ProfileInterceptActivity() {
    displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(defaultHeadRes()).showImageOnFail(defaultHeadRes()).build();
  }

  @Override public int getLayoutResId() {
    return R.layout.ykyujbfeuwmm;
  }

  @Override public void initViews() {
    source = getIntent().getIntExtra(EXTRA_SOURCE, 0);
    setupAppBarFull(appBarLayout, getString(R.string.nkjggnlzxynd), R.drawable.rqliyumzzzuu,
        R.drawable.fzgydoiivfgc, this, this);
    // The gender default is shown until a photo is picked.
    ivHead.setImageResource(defaultHeadRes());
    selectedItems = new ArrayList<>();

    for (ProfileEditItem editItem : ProfileEditItem.createExtraItems(this, UserUtils.getCurrentUser())) {
      selectedItems.add(editItem.editor);
      linearItems.addView(editItem.view);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The save button is wired here rather than in initViews, so it does nothing until a photo
    // path has come back.
    if (requestCode == REQUEST_CODE_HEAD && resultCode == RESULT_OK) {
      if (data != null) {
        headUrl = data.getStringExtra(HeadPhotoActivity.EXTRA_PHOTO_PATH);
        Log.d(("Interceptbuilding:Head".replace(StringUtils.getAppString(R.string.bmblnzvwbudk), "")), ("ImagePaPacketth: ".replace(StringUtils.getAppString(R.string.pyjyqosgpnlp), "")) + headUrl);
        // A prefix string is joined to the path before ImageLoader loads it into ivHead.
        // displayOptions falls back to the default head on an empty URI or a failed load.
        ImageLoader.getInstance()
            .displayImage(("fiunknownle://".replace(StringUtils.getAppString(R.string.bafemzpnlixm), "")) + headUrl, ivHead, displayOptions);
        // An empty path still reaches the loader but leaves the save button inactive.
        if (!StringUtils.isNullOrEmpty(headUrl)) {
          tvSaveButton.setBackgroundColor(getResources().getColor(R.color.rijgmznigsoq));
          tvSaveButton.setOnClickListener(this);
        }
      } else {
        // With no data intent the head reverts to the default, and the save button keeps whatever
        // state it already had.
        ivHead.setImageResource(defaultHeadRes());
      }
    }
  }

  private void uploadHeadPhoto(String path) {
    if (!StringUtils.isNullOrEmpty(path)) {
      // The dialog cannot be cancelled and stays up until one of the photo upload callbacks
      // dismisses it.
      final ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setMessage(getString(R.string.iscjgeaxudrp)
          .replace("Hassanbkxsxzuvgwfp".replace(StringUtils.getAppString(R.string.voagezcgoxgz), ""),
              "aim".replace(StringUtils.getAppString(R.string.rnucisvjkbsr), ""))
          .replace("sieptacriticalfzxufa".replace(StringUtils.getAppString(R.string.wmlzvykbuufv), ""),
              "Cycle".replace(StringUtils.getAppString(R.string.kbtchqjpmvsc), ""))
          .replace("hnJordan,tketnjpcac".replace(StringUtils.getAppString(R.string.blrexzbrxwnz), ""),
              "male she".replace(StringUtils.getAppString(R.string.qovurqqnilzo), "")));
      progressDialog.setCancelable(false);
      progressDialog.show();

      // The photo upload and the field update run side by side. Navigation waits only for the
      // photo upload, and a failed field update only shows its error.
      ServerUploader.uploadCloudObject(path, CoreEnums.CloudObjectType.HeadPhoto,
          new ResponseCallback<MemberProfile>() {
            @Override public void onSuccess(MemberProfile profile) {
              // The returned profile is stored before the UI-thread block navigates away.
              PreferenceStore.getInstance().saveProfile(profile);

              runOnUiThread(new Runnable() {
                @Override public void run() {
                  progressDialog.dismiss();
                  navigateBack();
                }
              });
            }

            @Override public void onFailure(Request request, Response response, Exception e) {
              runOnUiThread(new Runnable() {
                @Override public void run() {
                  // On failure the dialog is dismissed and the screen stays open, so save can be
                  // pressed again.
                  Snackbar.make(linearItems, R.string.uevwqpflyxst, Snackbar.LENGTH_SHORT).show();
                  progressDialog.dismiss();
                }
              });
            }
          }, null);
      // save profile
      UserApi.updateProfileFields(selectedItems, new ResponseCallback<MemberProfile>() {
        @Override public void onSuccess(MemberProfile profile) {
          PreferenceStore.getInstance().saveProfile(profile);
        }

        @Override public void onFailure(Request request, Response response, Exception e) {
          showMessage(R.string.uevwqpflyxst);
        }
      }, null);
    }
  }

  private void saveHead() {
    uploadHeadPhoto(headUrl);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.app_bar_left_area:
        navigateBack();
        break;

      case R.id.app_bar_right_area:
        // The right area records that the prompt was skipped before leaving; the left area leaves
        // without setting the flag.
        PreferenceStore.getInstance().setSkipIntercept(true);
        navigateBack();
        break;

      case R.id.profile_intercept_save:
        saveHead();
        break;
    }
  }

  @OnClick void headClick() {
    startActivityForResult(new Intent(this, HeadPhotoActivity.class), REQUEST_CODE_HEAD);
  }

  private int defaultHeadRes() {
    // Male gets one drawable; every other gender value gets the other.
    return UserUtils.getGender() == CoreEnums.Gender.Male
        ? R.drawable.tkdmioorcriv
        : R.drawable.twuewmkyfhhl;
  }

  /**
   * Source 20 starts the chat VIP intent from ActivityIntents and 10 starts ProfileDetailActivity.
   * Any other value, e.g. 0 from an intent without the extra, only finishes this screen.
   */
  private void navigateBack() {
    switch (source) {
      case 20:
        startActivity(ActivityIntents.chatVipIntent(this));
        break;

      case 10:
        startActivity(new Intent(this, ProfileDetailActivity.class));
        break;

      default:
        break;
    }
    finish();
  }

  @Override public void onBackPressed() {
    // super.onBackPressed finishes the activity first. navigateBack then starts the follow-up
    // screen for source and calls finish again.
    super.onBackPressed();
    navigateBack();
  }
}
