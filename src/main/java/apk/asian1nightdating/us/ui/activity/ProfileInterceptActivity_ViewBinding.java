/*
 * Binds ProfileInterceptActivity's four view fields from source and sends clicks on the head image
 * to headClick through a debouncing listener. unbind nulls the fields, detaches that listener and
 * may run only once.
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

public class ProfileInterceptActivity_ViewBinding<T extends ProfileInterceptActivity>
    implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws IllegalStateException.
   */
  protected T target;

  private View headView;

  public ProfileInterceptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.linearItems = Utils.findRequiredViewAsType(source, R.id.profile_intercept_items, "field 'linearItems'", LinearLayout.class);
    // The head image is both the ivHead field and the headClick target, so it is found once and
    // then cast.
    View view = Utils.findRequiredView(source, R.id.profile_intercept_head, "field 'ivHead' and method 'headClick'");
    target.ivHead = Utils.castView(view, R.id.profile_intercept_head, "field 'ivHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    // Bound only as a field; the activity itself attaches its click listener after a photo is
    // chosen.
    target.tvSaveButton = Utils.findRequiredViewAsType(source, R.id.profile_intercept_save, "field 'tvSaveButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.linearItems = null;
    target.ivHead = null;
    target.tvSaveButton = null;

    // headView is the only view given a listener here, so it is the only one to clear.
    headView.setOnClickListener(null);
    headView = null;

    this.target = null;
  }
}
