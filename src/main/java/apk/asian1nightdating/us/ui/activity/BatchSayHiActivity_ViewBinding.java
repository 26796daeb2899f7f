/*
 * Connects the activity's app bar and grid fields to views in its layout. It routes clicks on the
 * batch say-hi button to batchSayHi. The button view is kept in a field so unbind can remove its
 * listener. Unbind clears every reference and throws if called a second time.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BatchSayHiActivity_ViewBinding<T extends BatchSayHiActivity> implements Unbinder {
  protected T target;

  private View batchSayHiButtonView;

  public BatchSayHiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_list_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.batch_say_hi_button, "method 'batchSayHi'");
    batchSayHiButtonView = view;
    // The debouncing listener ignores further clicks until a pending reset has run on the main
    // thread, so a quick double tap fires batchSayHi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.batchSayHi();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.recyclerView = null;

    batchSayHiButtonView.setOnClickListener(null);
    batchSayHiButtonView = null;

    this.target = null;
  }
}
