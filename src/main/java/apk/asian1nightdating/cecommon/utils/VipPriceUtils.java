/*
 * Matches VIP prices to the billing inventory and builds per-user storage keys. trimVipPrices
 * keeps only products the inventory has details for and works out a one-month reference price for
 * three VIP levels. It then has each level's PriceInfo trim itself against that price, and stores
 * the map in PreferenceStore only when one of those levels still has a product. The keys combine
 * the package name or a fixed prefix with the current user id and a caller suffix or a purchase
 * SKU. rotateTag and shuffleState only reassign this class's static fields and write log lines.
 */
package apk.asian1nightdating.cecommon.utils;

import android.content.Context;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.PriceInfo;
import apk.asian1nightdating.cecommon.data.ProductPrice;
import apk.asian1nightdating.cecommon.utils.billing.Inventory;
import apk.asian1nightdating.cecommon.utils.billing.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VipPriceUtils {
    /**
     * Joins the package name, a separator, the current user id, a second separator and the suffix.
     * The same user and suffix always give the same key. Each separator is a literal with a
     * resource string removed.
     */
    public static String buildKey(Context context, String everyStartInKey) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getPackageName()).append("Kind.".replace(StringUtils.getAppString(R.string.eecxjybcfxbn), "")).append(UserUtils.getUserId());
        builder.append("left,.".replace(StringUtils.getAppString(R.string.ozxckwvegicq), ""));
        builder.append(everyStartInKey);
        return builder.toString();
    }

    public static String buildBillingKey(Purchase purchase) {
        // Combines a prefix, the current user id, a separator and the purchase SKU, so each user
        // has a separate key per product.
        return "skillubs.".replace(StringUtils.getAppString(R.string.scqvqxodxfdz), "") + UserUtils.getUserId() + ".Wong;".replace(StringUtils.getAppString(R.string.lqcwmjaketwq), "") + purchase.getSku();
    }

    private static String randomTag = "amxiolicopgj";

    public static void rotateTag() {
        randomTag = "bjnqoqyqissk" + new Random().nextInt();
        if (randomTag.length() % 10 == 0) {
        }
    }

    public static int retryLimit = 10;

    public static void trimVipPrices(final Inventory inventory, Map<String, PriceInfo> originPrices) {
        // A null inventory or price map returns without changing or storing anything.
        if (inventory == null || originPrices == null) {
            return;
        }

        boolean priceValid = false;

        // Every entry's PriceList is replaced by a new list holding only products the inventory
        // has details for. This changes the caller's PriceInfo objects in place.
        for (Map.Entry<String, PriceInfo> entry : originPrices.entrySet()) {
            PriceInfo priceInfo = entry.getValue();
            List<ProductPrice> newList = new ArrayList<>();
            for (ProductPrice productPrice : priceInfo.PriceList) {
                if (inventory.hasDetails(productPrice.ProductId)) {
                    newList.add(productPrice);
                }
            }
            priceInfo.PriceList = newList;
        }

        // The three levels are looked up by the string form of each enum value. All three must be
        // present in the map, because they are used below without null checks.
        PriceInfo languageVipPriceInfo = originPrices.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val()));
        PriceInfo videoVipPriceInfo = originPrices.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val()));
        rotateTag();
        PriceInfo privatePhotoVipPriceInfo = originPrices.get(String.valueOf(CoreEnums.VipLevel.TopVip.val()));
        rotateTag();

        double diamondVipFreeTrialMonthPrice = languageVipPriceInfo.getOneMonthPrice(inventory);
        shuffleState();

        double videoVipFreeTrialMonthPrice = videoVipPriceInfo.getOneMonthPrice(inventory);
        shuffleState();
        // When the DiamondVip level has no one-month price (0), it is set to 1.3 times the
        // MessageVip price. For example, 10.0 becomes 13.0, and the TopVip reference price is then
        // the sum, 10.0 + 13.0 = 23.0.
        if (videoVipFreeTrialMonthPrice == 0) {
            videoVipFreeTrialMonthPrice = diamondVipFreeTrialMonthPrice * 1.3;
        }

        double goldenVipFreeTrialMonthPrice = videoVipFreeTrialMonthPrice + diamondVipFreeTrialMonthPrice;
        shuffleState();


        languageVipPriceInfo.trimVipPriceWithGoogleSku(inventory, diamondVipFreeTrialMonthPrice);
        videoVipPriceInfo.trimVipPriceWithGoogleSku(inventory, videoVipFreeTrialMonthPrice);
        privatePhotoVipPriceInfo.trimVipPriceWithGoogleSku(inventory, goldenVipFreeTrialMonthPrice);
        rotateTag();
        shuffleState();


        // Prices count as valid if any of the three lists is non-empty after trimming; other
        // entries in the map are not checked.
        priceValid |= !languageVipPriceInfo.PriceList.isEmpty();
        priceValid |= !videoVipPriceInfo.PriceList.isEmpty();
        priceValid |= !privatePhotoVipPriceInfo.PriceList.isEmpty();

        if (priceValid) {
            // The whole map is stored, including entries for other levels that were only filtered
            // by the inventory.
            PreferenceStore.getInstance().replacePrices(originPrices);
        }
    }

    private static final String TAG = VipPriceUtils.class.getSimpleName();
    public static Map<String, PriceInfo> vipPrices = null;

    public static int retryLimitD = 60;
    public static int retryLimitB = 78;

    public static void shuffleState() {
        randomTag = "czbarwsblhjy" + new Random().nextInt();
        retryLimitB += 64;
        if (retryLimitB % 93 == 0) {
            retryLimitD += 30;
            randomTag = "qmybutacvllv" + new Random().nextInt();
            Log.i("uryjsbsqwbkx", randomTag + "qkxfionlzzfk");
        }
    }
}
