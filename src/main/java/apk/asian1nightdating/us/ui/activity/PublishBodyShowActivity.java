/*
 * Publishes a photo, an optional voice recording and a text caption together. initViews reads the
 * photo path from the PhotoSelectActivity extra and displays it. The recording dialog stores a
 * confirmed path and duration in fields, and these are handed back to the dialog whenever it is
 * reopened. publishBodyShow reads the caption, requires a photo path and passes all three to
 * ServerUploader.uploadBodyShowDefault behind a progress dialog that cannot be cancelled. Success
 * returns RESULT_OK and marks the application active; failure shows an error and keeps the screen
 * open.
 */
package apk.asian1nightdating.us.ui.activity;

import android.app.ProgressDialog;
import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.config.AppConstants;
import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerUploader;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;
import apk.asian1nightdating.us.widget.RecordingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class PublishBodyShowActivity extends AppBarActivity implements RecordingDialog.RecordingCallback {

  @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
  @BindView(R.id.publish_body_show_photo) ImageView ivPhoto;
  @BindView(R.id.publish_body_show_content) EditText edtContent;
  @BindView(R.id.publish_body_show_recording) ImageView ivRecordingIcon;

  /**
   * Null until a recording is confirmed; passed unchanged to the upload and to every reopened
   * dialog.
   */
  private String recordingPath;
  /**
   * 0 before any recording is confirmed. It is used only when the dialog is reopened.
   */
  private int recordingDuration;
  private String content;
  private String photoPath;

  @Override
  public int getLayoutResId() {
    return R.layout.snrvsgjcmiff;
  }

  @Override
  public void initViews() {
    setupAppBar(appBarLayout, R.string.qmmaydvnozgm);
    photoPath = getIntent().getStringExtra(PhotoSelectActivity.imagePathExtra);
    // A prefix string is joined to the photo path for ImageLoader. A null path still reaches the
    // loader and is only rejected when publishing.
    ImageLoader.getInstance()
        .displayImage(
            ("fifinancialle://".replace(StringUtils.getAppString(R.string.aiibeyuvjlsi), ""))
                + photoPath,
            ivPhoto);
  }

  @OnClick void toRecording() {
    // Passes the last confirmed path and duration, or null and 0 the first time.
    RecordingDialog dialog = RecordingDialog.create(this, recordingPath, recordingDuration, true);
    dialog.show();
    dialog.setCallback(this);
  }

  @Override public void onRecordingConfirmed(String path, int duration) {
    this.recordingPath = path;
    this.recordingDuration = duration;
    // The icon is switched to the recorded state here and is never switched back in this class.
    ivRecordingIcon.setImageResource(R.drawable.sqicqfzhlwyc);
  }

  @OnClick void publishBodyShow() {
    content = edtContent.getText().toString();

    // Only the photo is required; an empty caption or a missing recording still publishes.
    if (StringUtils.isNullOrEmpty(photoPath)) {
      showMessage(R.string.gaqzbjnbkoaj);
      return;
    }
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.iscjgeaxudrp)
        .replace("bkxsxzuvgwproblem.fp".replace(StringUtils.getAppString(R.string.pwuwkvesvvbp), ""),
            "Mavericks".replace(StringUtils.getAppString(R.string.voqtnwrtewpg), ""))
        .replace(
            "sieptafzxpotentialufa".replace(StringUtils.getAppString(R.string.luqmychalkok), ""),
            "backcourt".replace(StringUtils.getAppString(R.string.lsybtljipdba), ""))
        .replace("hntketnjpcShaneac".replace(StringUtils.getAppString(R.string.lvuyvbpkesbn), ""),
            "1905,".replace(StringUtils.getAppString(R.string.rwshgzoohvmv), "")));
    progressDialog.setCancelable(false);
    progressDialog.show();
    ServerUploader.uploadBodyShowDefault(photoPath, recordingPath, content,
        new ResponseCallback<List<BodyShowItem>>() {
          @Override public void onSuccess(final List<BodyShowItem> bodyShowItemList) {
            Log.d(AppConstants.TAG, ("bownedody show length is:".replace(StringUtils.getAppString(R.string.uvmahikfkkca), "")) + bodyShowItemList.size());

            runOnUiThread(new Runnable() {
              @Override public void run() {
                progressDialog.dismiss();
              }
            });
            // Runs on the callback's thread right after the dismiss is posted to the UI thread.
            finishWithResult();
          }

          @Override public void onFailure(Request request, Response response, Exception e) {
            Log.e(AppConstants.TAG, ("Upload fail, releaseserror=".replace(StringUtils.getAppString(R.string.khyholxettyh), "")) + StringUtils.getStackTraceText(e));

            runOnUiThread(new Runnable() {
              @Override public void run() {
                progressDialog.dismiss();
              }
            });
            // The screen stays open with its fields intact, so the user can publish again.
            showMessage(R.string.uevwqpflyxst);
          }
        });
  }

  private void finishWithResult() {
    // setResult comes before finish so the caller receives RESULT_OK.
    setResult(RESULT_OK);
    DatingApplication.getInstance().setActive(true);
    finish();
  }
}
