/*
 * Wires EditProfileActivity's layout to its fields and click methods. The constructor finds each
 * required view in source, assigns the five view fields on the target and attaches debouncing
 * listeners that call showRecordingDialog, goQuestion, goEditIntroduction and goEditLabels. The
 * clicked views are held here so unbind can detach their listeners and null every reference.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds EditProfileActivity's views and its four click targets. unbind undoes this once.
 */
public class EditProfileActivity_ViewBinding<T extends EditProfileActivity>
    implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This view and the three below are kept only so unbind can remove their click listeners.
   */
  private View recordingView;

  private View questionView;

  private View introductionView;

  private View labelsView;

  public EditProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.linerProfileItems = Utils.findRequiredViewAsType(source, R.id.edit_profile_basic_items, "field 'linerProfileItems'", LinearLayout.class);
    target.linerProfileContactItems = Utils.findRequiredViewAsType(source, R.id.edit_profile_contact_items, "field 'linerProfileContactItems'", LinearLayout.class);
    // The recording view is both a field and a click target, so it is found once as a plain View
    // and then cast to ImageView.
    View view = Utils.findRequiredView(source, R.id.edit_profile_recording, "field 'ivRecording' and method 'showRecordingDialog'");
    target.ivRecording = Utils.castView(view, R.id.edit_profile_recording, "field 'ivRecording'", ImageView.class);
    recordingView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a fast double tap calls showRecordingDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecordingDialog();
      }
    });
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.edit_profile_introduction, "field 'tvIntroduction'", TextView.class);
    // The question, introduction and labels views have no fields on the activity; they are looked
    // up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.edit_profile_question, "method 'goQuestion'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_input_introduction, "method 'goEditIntroduction'");
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEditIntroduction();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_labels, "method 'goEditLabels'");
    labelsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEditLabels();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.linerProfileItems = null;
    target.linerProfileContactItems = null;
    target.ivRecording = null;
    target.tvIntroduction = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // activity through the anonymous listener classes.
    recordingView.setOnClickListener(null);
    recordingView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;
    labelsView.setOnClickListener(null);
    labelsView = null;

    this.target = null;
  }
}
