/*
 * Lets the signed-in member edit their profile. initViews loads the current user into the profile
 * field, then sets the recording icon, the introduction text and two groups of editor rows built
 * by ProfileEditItem. Every handler reads the shared profile field. It is replaced when the
 * introduction editor returns (request code 1) and when a recording upload succeeds. Tapping the
 * recording icon either opens an empty recording dialog or first downloads the saved recording for
 * the dialog, and a confirmed recording is uploaded at once. The app bar's right area hands every
 * editor row to UserApi.updateProfileFields through saveProfile.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.customview.EditorItem;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerClient;
import apk.asian1nightdating.cecommon.server.ServerUploader;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.ui.base.LabelSelectActivity;
import apk.asian1nightdating.cecommon.utils.AudioUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;
import apk.asian1nightdating.us.widget.ProfileEditItem;
import apk.asian1nightdating.us.widget.RecordingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class EditProfileActivity extends AppBarActivity
    implements View.OnClickListener, RecordingDialog.RecordingCallback {

  @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
  @BindView(R.id.edit_profile_basic_items) LinearLayout linerProfileItems;
  @BindView(R.id.edit_profile_contact_items) LinearLayout linerProfileContactItems;
  @BindView(R.id.edit_profile_recording) ImageView ivRecording;
  @BindView(R.id.edit_profile_introduction) TextView tvIntroduction;

  /**
   * Current member profile. The recording icon, the introduction text and the click handlers all
   * read it, so initViews must set it before any handler can run.
   */
  private MemberProfile profile;
  /**
   * Editors from both the basic and the contact rows, in display order, collected into one list so
   * a single save call covers both sections.
   */
  private List<EditorItem> profileItems;

  @Override
  public int getLayoutResId() {
    return R.layout.fhnhvpucnmbt;
  }

  @Override
  public void initViews() {
    setupAppBarSimple(appBarLayout, getString(R.string.nkjggnlzxynd), R.drawable.xmdyneudcfxm, this);
    // Must come before the three calls below, which all read profile.
    profile = UserUtils.getCurrentUser();
    updateRecordingIcon();
    showIntroduction();
    addProfileItems();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 1 matches goEditIntroduction. The profile is reloaded from UserUtils rather
    // than from data, and only the introduction text is refreshed; the editor rows are not
    // rebuilt.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      profile = UserUtils.getCurrentUser();
      showIntroduction();
    }
  }

  @OnClick void showRecordingDialog() {
    // With no saved recording there is nothing to download, so the dialog opens straight away with
    // a duration of 0.
    if (StringUtils.isNullOrEmpty(profile.Recording)) {
      RecordingDialog dialog = RecordingDialog.create(this, ("identify".replace(StringUtils.getAppString(R.string.vygbhpgyfojh), "")), 0, true);
      dialog.setCallback(this);
      dialog.show();
    } else {
      ServerClient.download(profile.Recording, new ResponseCallback<String>() {
        // On download failure the error is shown and no dialog is.
        @Override public void onFailure(Request request, Response response, Exception e) {
          showMessage(R.string.uevwqpflyxst);
        }

        @Override public void onSuccess(final String path) {
          // The dialog is built inside runOnUiThread because this callback runs outside the
          // activity's own UI code.
          EditProfileActivity.this.runOnUiThread(new Runnable() {
            @Override public void run() {
              // The value from AudioUtils is divided by 1000 and truncated before it becomes the
              // dialog's duration, e.g. 65400 gives 65.
              int duration = (int) (AudioUtils.getAudioDuration(EditProfileActivity.this, path) / 1000);
              RecordingDialog dialog = RecordingDialog.create(EditProfileActivity.this, path, duration, true);
              dialog.setCallback(EditProfileActivity.this);
              dialog.show();
            }
          });
        }
      }, this);
    }
  }

  @OnClick void goEditIntroduction() {
    startActivityForResult(new Intent(this, IntroductionEditActivity.class), 1);
  }

  @OnClick void goQuestion() {
    startActivity(new Intent(this, QuestionActivity.class));
  }

  @OnClick void goEditLabels() {
    startActivity(new Intent(this, LabelSelectActivity.class));
  }

  private void showIntroduction() {
    tvIntroduction.setText(profile.Description);
  }

  /**
   * Only the path is used; the duration the dialog reports is ignored here.
   */
  @Override public void onRecordingConfirmed(String path, int duration) {
    uploadRecording(path);
  }

  private void uploadRecording(String path) {
    // A null or empty path uploads nothing and leaves the icon as it was.
    if (!StringUtils.isNullOrEmpty(path)) {
      ServerUploader.uploadCloudObject(path, CoreEnums.CloudObjectType.Recording,
          new ResponseCallback<MemberProfile>() {
            @Override public void onSuccess(MemberProfile profile) {
              // Replaces the shared profile with the server's copy, so the icon update below and
              // the next tap on the icon both see the new recording.
              EditProfileActivity.this.profile = profile;
              PreferenceStore.getInstance().saveProfile(profile);

              EditProfileActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                  updateRecordingIcon();
                }
              });
            }

            @Override public void onFailure(Request request, Response response, Exception e) {
              showMessage(R.string.uevwqpflyxst);
            }
          }, this);
    }
  }

  /**
   * The drawable depends only on whether profile.Recording is null or empty.
   */
  private void updateRecordingIcon() {
    if (StringUtils.isNullOrEmpty(profile.Recording)) {
      ivRecording.setImageResource(R.drawable.vwaekugtaids);
    } else {
      ivRecording.setImageResource(R.drawable.sqicqfzhlwyc);
    }
  }

  /**
   * Basic rows go into the first container and contact rows into the second, but their editors
   * share one list. Called once from initViews; a second call would add every row view again.
   */
  private void addProfileItems() {
    profileItems = new ArrayList<>();
    for (ProfileEditItem editItem : ProfileEditItem.createBasicItems(this, profile)) {
      profileItems.add(editItem.editor);
      linerProfileItems.addView(editItem.view);
    }

    for (ProfileEditItem editItem : ProfileEditItem.createContactItems(this, profile)) {
      profileItems.add(editItem.editor);
      linerProfileContactItems.addView(editItem.view);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // Only the right area is handled; any other id does nothing.
      case R.id.app_bar_right_area:
        saveProfile();
        break;
    }
  }

  public void saveProfile() {
    boolean requestSent = UserApi.updateProfileFields(profileItems, new ResponseCallback<MemberProfile>() {
      // The screen closes only after a successful save. On failure it stays open and shows the
      // error.
      @Override public void onSuccess(MemberProfile profile) {
        // Stores the returned profile in PreferenceStore before the screen closes.
        PreferenceStore.getInstance().saveProfile(profile);
        finish();
      }

      @Override public void onFailure(Request request, Response response, Exception e) {
        showMessage(R.string.uevwqpflyxst);
      }
    }, this);
    // With no row changed nothing is sent, so the screen closes at once.
    if (!requestSent) {
      finish();
    }
  }
}
