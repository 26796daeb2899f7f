/*
 * Wires UserDetailActivity to its layout. Five views go into the activity's fields, and four
 * buttons (back, report, say hi, send message) go to the matching handlers through debouncing
 * click listeners. Each button view is kept in its own field so unbind can remove its listener and
 * drop the reference. Unbind also nulls the activity's view fields and throws if called a second
 * time.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View reportView;

  private View sayHiButtonView;

  private View sendMessageView;

  public UserDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each button lookup before its view is saved in the matching field.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.user_detail_pagers, "field 'viewPager'", ViewPager.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.user_detail_member_name, "field 'tvMemberName'", TextView.class);
    target.ivSayHiIcon = Utils.findRequiredViewAsType(source, R.id.user_detail_say_hi_icon, "field 'ivSayHiIcon'", ImageView.class);
    target.tvSayHiText = Utils.findRequiredViewAsType(source, R.id.user_detail_say_hi_text, "field 'tvSayHiText'", TextView.class);
    // Looked up as a plain View because the activity only changes its visibility.
    target.bottomButton = Utils.findRequiredView(source, R.id.user_detail_bottom_button, "field 'bottomButton'");
    view = Utils.findRequiredView(source, R.id.user_detail_back, "method 'back'");
    backView = view;
    // Each debouncing listener ignores further clicks until a pending reset has run on the main
    // thread, so a double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_detail_report, "method 'report'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_Detail_say_hi_button, "method 'sayHiClick'");
    sayHiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sayHiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_detail_send_message_button, "method 'sendMessage'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvMemberName = null;
    target.ivSayHiIcon = null;
    target.tvSayHiText = null;
    target.bottomButton = null;

    // Removing each listener drops the anonymous listener's hold on target, and with it the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    sayHiButtonView.setOnClickListener(null);
    sayHiButtonView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;

    this.target = null;
  }
}
