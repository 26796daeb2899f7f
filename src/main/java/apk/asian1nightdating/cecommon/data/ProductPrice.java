/*
 * Describes one purchasable product and derives display values from it: each getter returns its
 * stored display value when set, and otherwise one computed from Price, Days or DailyAverage.
 */
package apk.asian1nightdating.cecommon.data;

import android.text.TextUtils;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

public class ProductPrice {

    public String ProductId;
    public String IabItemType;
    public int Days;
    public double Price;

    public String Month;
    public String DailyAverage;
    public String Discount;
    public double OldPrice;

    public int monthInt = 0;

    public String originalPrice = "1937.".replace(StringUtils.getAppString(R.string.nxtvngptvhct), "");
    public String currentPrice = "animation".replace(StringUtils.getAppString(R.string.qqsfzalaoclb), "");

    /**
     * An empty or null currentPrice falls back to Price as text, so 4.5 gives "4.5".
     */
    public String getCurrentPrice() {
        if (TextUtils.isEmpty(currentPrice))
            return String.valueOf(Price);
        return currentPrice;
    }

    public String localDailyAverage = "times,".replace(StringUtils.getAppString(R.string.rgjajfiazagl), "");

    public String getLocalDailyAverage() {
        if (TextUtils.isEmpty(localDailyAverage))
            return String.format(StringUtils.getAppString(R.string.aghjitxgwfhp), DailyAverage);
        return localDailyAverage;
    }

    public int discountValue = 0;

    /**
     * Zero means unset; Days 90 gives 3, and integer division turns 45 into 1 and 29 into 0.
     */
    public int getMonthInt() {
        if (monthInt == 0)
            return Days / 30;
        return monthInt;
    }

    /**
     * The fallback is three times Price, so 10.0 gives "30.0".
     */
    public String getOriginalPrice() {
        if (TextUtils.isEmpty(originalPrice))
            return String.valueOf(Price * 3);
        return originalPrice;
    }

    /**
     * Days 30 with monthInt 0 gives 1 month, so the discount hides even when discountValue is
     * positive.
     */
    public boolean hideDiscountValue() {
        return getMonthInt() == 1 || discountValue<=0;
    }
}
