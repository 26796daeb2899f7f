/*
 * Prices one VIP level's products from the store's Inventory, matching each product by ProductId.
 * getOneMonthPrice finds a one-month product's store price. trimVipPriceWithGoogleSku takes a
 * monthly price as a baseline, fills in each product's store price and daily average, and works
 * out its original price and the percent saved.
 */
package apk.asian1nightdating.cecommon.data;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.billing.Inventory;
import apk.asian1nightdating.cecommon.utils.billing.SkuDetails;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;

/**
 * The products on sale for one VIP level.
 */
public class PriceInfo {
    public List<ProductPrice> PriceList;
    /** The level these products sell, a CoreEnums.VipLevel val(): BuyVipActivity copies it from the prices' map key. */
    public int VipLevel;

    /**
     * The store's price of this level's one-month product, in currency units; 0 when there is
     * none or the store has no details of it.
     */
    public double getOneMonthPrice(Inventory inventory) {
        // The first product that lasts one month and has store details wins; the list order
        // decides between duplicates.
        for (ProductPrice price : PriceList) {
            SkuDetails details = inventory.getSkuDetails(price.ProductId);
            if (price.getMonthInt() == 1 && details != null) {
                // Micros are millionths of the currency unit: 9990000 micros gives 9.99.
                return details.getPriceAmountMicros() / 1000000.0;
            }
        }
        return 0;
    }

    /**
     * Gives each product the store's price: its price text and daily average and, against
     * monthPrice a month, its original price and the percent saved. Products the store has no
     * details of keep the server's values.
     */
    public void trimVipPriceWithGoogleSku(Inventory inventory, double monthPrice) {
        for (ProductPrice price : PriceList) {
            SkuDetails details = inventory.getSkuDetails(price.ProductId);
            if (details == null) {
                continue;
            }
            double amount = details.getPriceAmountMicros() / 1000000.0;
            price.currentPrice = details.getPrice();
            // A product without a positive day count keeps its daily average text unchanged, which
            // also avoids dividing by zero.
            if (price.Days > 0) {
                price.localDailyAverage = String.format(StringUtils.getAppString(R.string.aghjitxgwfhp),
                        formatPrice(details, amount / price.Days));
            }
            // Example: monthPrice 10.00 and a 3-month product sold at 24.00 give an original of
            // 30.00 and a discountValue of round((1 - 24/30) * 100) = 20. With monthPrice 0, as
            // getOneMonthPrice returns when there is no one-month product, original is 0 and both
            // fields keep the server's values.
            double original = monthPrice * price.getMonthInt();
            if (original > 0) {
                price.originalPrice = formatPrice(details, original);
                price.discountValue = (int) Math.round((1 - amount / original) * 100);
            }
        }
    }

    private static String formatPrice(SkuDetails details, double amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // The symbol and decimals come from the store's currency code, while the separators follow
        // the device's default locale, as getCurrencyInstance chooses.
        format.setCurrency(Currency.getInstance(details.getPriceCurrencyCode()));
        return format.format(amount);
    }
}
