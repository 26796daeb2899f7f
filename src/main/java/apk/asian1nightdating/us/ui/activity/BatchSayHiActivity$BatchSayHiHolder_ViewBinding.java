/*
 * Binds the three views of one grid cell to the holder's fields from the inflated item view, and
 * clears them on unbind. The constructor fails if any id is missing or the view has the wrong
 * type. Unbind may run only once, because a second call finds target null and throws.
 */
package apk.asian1nightdating.us.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BatchSayHiActivity$BatchSayHiHolder_ViewBinding<T extends BatchSayHiActivity.BatchSayHiHolder> implements Unbinder {
  protected T target;

  public BatchSayHiActivity$BatchSayHiHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAge = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_user_age, "field 'tvAge'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_user_head, "field 'ivHead'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_user_gender, "field 'ivGender'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAge = null;
    target.ivHead = null;
    target.ivGender = null;

    this.target = null;
  }
}
