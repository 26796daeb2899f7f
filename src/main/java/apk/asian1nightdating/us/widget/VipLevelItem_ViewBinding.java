/*
 * Binds eight child views of a VipLevelItem: the constructor finds each id in source and assigns
 * it to the matching field of the target, and unbind sets those fields back to null.
 */
package apk.asian1nightdating.us.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VipLevelItem_ViewBinding<T extends VipLevelItem> implements Unbinder {
  /**
   * The fields are assigned directly, so VipLevelItem must declare them non-private.
   */
  protected T target;

  public VipLevelItem_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so the layout ids
    // and the field types must stay in step.
    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_vip_icon, "field 'ivVipIcon'", ImageView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_vip_name, "field 'tvVipName'", TextView.class);
    target.tvVipShortDesc = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_vip_short_description, "field 'tvVipShortDesc'", TextView.class);
    target.tvSpecialOfferContent = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_special_offer_content, "field 'tvSpecialOfferContent'", TextView.class);
    target.ivVipServiceIcon = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_service_icon, "field 'ivVipServiceIcon'", ImageView.class);
    target.tvVipServiceText = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_service_text, "field 'tvVipServiceText'", TextView.class);
    target.tvVipServiceContent = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_service_content, "field 'tvVipServiceContent'", TextView.class);
    target.linerContentLayout = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_content_layout, "field 'linerContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ivVipIcon = null;
    target.tvVipName = null;
    target.tvVipShortDesc = null;
    target.tvSpecialOfferContent = null;
    target.ivVipServiceIcon = null;
    target.tvVipServiceText = null;
    target.tvVipServiceContent = null;
    target.linerContentLayout = null;

    this.target = null;
  }
}
