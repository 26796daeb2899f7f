/*
 * Binds PublishBodyShowActivity's app bar, photo, caption and recording icon fields from source.
 * Clicks on the recording icon go to toRecording and clicks on the publish button go to
 * publishBodyShow, both through debouncing listeners. unbind clears the four fields and both
 * listeners and may run only once.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PublishBodyShowActivity_ViewBinding<T extends PublishBodyShowActivity>
    implements Unbinder {
  /**
   * Set to null by unbind, so a repeated call is detected and throws.
   */
  protected T target;

  private View recordingView;

  private View publishView;

  public PublishBodyShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.publish_body_show_photo, "field 'ivPhoto'", ImageView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.publish_body_show_content, "field 'edtContent'", EditText.class);
    // The recording icon is both a field and a click target, so it is found once as a View and
    // then cast to ImageView.
    View view = Utils.findRequiredView(source, R.id.publish_body_show_recording, "field 'ivRecordingIcon' and method 'toRecording'");
    target.ivRecordingIcon = Utils.castView(view, R.id.publish_body_show_recording, "field 'ivRecordingIcon'", ImageView.class);
    recordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecording();
      }
    });
    // The publish button has no field on the activity; it is kept in publishView only so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.publish_body_show_publish_button, "method 'publishBodyShow'");
    publishView = view;
    // Debouncing drops a second tap that arrives before its re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishBodyShow();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.ivPhoto = null;
    target.edtContent = null;
    target.ivRecordingIcon = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    recordingView.setOnClickListener(null);
    recordingView = null;
    publishView.setOnClickListener(null);
    publishView = null;

    this.target = null;
  }
}
