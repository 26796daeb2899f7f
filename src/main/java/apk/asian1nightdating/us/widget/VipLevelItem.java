/*
 * Builds a vertical block for one VIP level from an inflated layout whose views the binding class
 * puts into the fields, then fills it from a PriceInfo through setVipPrice. Texts and icons come
 * from VipUtils and VipIconResolver, keyed by the level number, and each ProductPrice becomes a
 * VipPriceItem appended to the inner layout.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.PriceInfo;
import apk.asian1nightdating.cecommon.data.ProductPrice;
import apk.asian1nightdating.cecommon.utils.VipUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.VipIconResolver;

/**
 * One VIP level in the shop: its icon, name and texts, and one VipPriceItem per price of the level.
 */
public class VipLevelItem extends LinearLayout {

    ImageView ivVipIcon;
    TextView tvVipName;
    TextView tvVipShortDesc;
    TextView tvSpecialOfferContent;
    ImageView ivVipServiceIcon;
    TextView tvVipServiceText;
    TextView tvVipServiceContent;
    LinearLayout linerContentLayout;

    public VipLevelItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.vip_price_level_item, this);
        // Must come after inflate, since the views it binds only exist once the layout is
        // inflated; the fields are assigned nowhere else in this class, so every setter depends on
        // this call.
        new VipLevelItem_ViewBinding<>(this, this);
    }

    /**
     * Shows the level of priceInfo and adds a price row for every entry of its PriceList.
     */
    public void setVipPrice(PriceInfo priceInfo) {
        Context context = getContext();
        int level = priceInfo.VipLevel;
        ivVipIcon.setImageResource(VipIconResolver.getVipIconLarge(context, level));
        tvVipName.setText(VipUtils.getVipLevelName(context, level));
        tvVipShortDesc.setText(VipUtils.getVipShortDescResId(level));
        ivVipServiceIcon.setImageResource(VipIconResolver.getVipContentIcon(context, level));
        tvVipServiceContent.setText(VipUtils.getVipDescription(context, level));

        // Clears the rows of an earlier call, so binding the same item again replaces its prices
        // instead of adding to them.
        linerContentLayout.removeAllViews();
        for (ProductPrice price : priceInfo.PriceList) {
            VipPriceItem item = new VipPriceItem(context);
            // Every row gets the same level, as a CoreEnums.VipLevel, together with its own price.
            item.bind(CoreEnums.VipLevel.valueOf(level), price);
            linerContentLayout.addView(item);
        }
    }

    /**
     * Overwrites the short description that setVipPrice set; a later setVipPrice call sets it back
     * from the level.
     */
    public void setShortDesc(String desc) {
        tvVipShortDesc.setText(desc);
    }
}
