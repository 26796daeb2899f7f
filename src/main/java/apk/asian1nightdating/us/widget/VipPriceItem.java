/*
 * Shows one VIP product price row and starts its purchase on click. bind fills the month, daily
 * average and current price, and decides whether the original price and the discount badge are
 * visible. A click forwards the bound product's id to BuyVipActivity.purchaseProduct, but only
 * when the view was created with that activity as its context.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.ProductPrice;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.ui.activity.BuyVipActivity;

public class VipPriceItem extends LinearLayout implements View.OnClickListener {

    private TextView originalPriceText;
    private TextView discountRateText;

    private TextView monthText;
    private TextView averageDailyText;
    private TextView currentPriceText;

    private ProductPrice product;

    private BuyVipActivity listener;

    private Context context;

    public VipPriceItem(Context context) {
        super(context);
        initViews(context);
    }

    private void hideOriginalPrice() {
        originalPriceText.setVisibility(GONE);
        findViewById(R.id.vip_price_item_discount_rate_drawable_left).setVisibility(INVISIBLE);
        findViewById(R.id.vip_price_item_discount_rate_layout).setVisibility(INVISIBLE);
    }

    private void initViews(Context context) {
        this.context = context;

        // Any other context leaves listener null, so clicks are ignored.
        if (context instanceof BuyVipActivity) {
            listener = (BuyVipActivity) context;
        }

        inflate(context, R.layout.axsgazqoyrzr, this);

        monthText = findViewById(R.id.vip_price_item_month);
        averageDailyText = findViewById(R.id.vip_price_item_average_daily);
        currentPriceText = findViewById(R.id.vip_price_item_current_price);
        originalPriceText = findViewById(R.id.vip_price_item_original_price);
        discountRateText = findViewById(R.id.vip_price_item_discount_rate);
    }

    public void bind(CoreEnums.VipLevel level, ProductPrice product) {
        // The click listener is registered only here, so onClick never runs before a product is
        // bound.
        setOnClickListener(this);

        this.product = product;

        monthText.setText(product.Month);
        averageDailyText.setText(product.getLocalDailyAverage());

        String text = context.getString(R.string.zfyvmcuhgvyj, product.getCurrentPrice());
        currentPriceText.setText(text);

        // The original price shows only for multi-month products with a non-zero OldPrice. For
        // example, 3 months with OldPrice 0 hides it, and 1 month always hides it;
        // hideOriginalPrice also hides the discount badge.
        if (product.getMonthInt() != 1 && product.OldPrice != 0) {
            text = context.getString(R.string.ljwqduzuuvni, product.getOriginalPrice());
            originalPriceText.setText(text);
        } else {
            hideOriginalPrice();
        }

        text = this.product.discountValue + "%deal,".replace(StringUtils.getAppString(R.string.yvvzbwowuwgk), "");
        discountRateText.setText(text);
        // The badge also follows its own rule: hidden for one month or no discount.
        if (product.hideDiscountValue()) {
            findViewById(R.id.vip_price_item_discount_rate_drawable_left).setVisibility(INVISIBLE);
            findViewById(R.id.vip_price_item_discount_rate_layout).setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.purchaseProduct(product.ProductId);
        }
    }
}
