// A small replacement for the Play Store's in-app billing service (IInAppBillingService, API 3),
// which cannot be had here. It answers as a store where nothing has been paid for: billing is
// supported, nothing is owned, it sells nothing (no product details) and every purchase ends
// unpaid (the user cancelled). Only a test's own call to addOwnedPurchase changes its answers.
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    /** The keys of the store's purchase result, as in the Play Store's. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /** Owned purchases: {item type, purchase data JSON, signature, purchase token}. */
    private static final List<String[]> owned = new ArrayList<>();

    /**
     * Always answers RESULT_OK whatever the package or type, while the Play Store's service can
     * answer that billing is unavailable.
     */
    public static int isBillingSupported(String packageName, String itemType) {
        return RESULT_OK;
    }

    /** The owned purchases of that type, each {purchase data JSON, signature}. */
    public static synchronized List<String[]> getPurchases(String packageName, String itemType) {
        List<String[]> result = new ArrayList<>();
        for (String[] purchase : owned) {
            if (purchase[0].equals(itemType)) {
                result.add(new String[] {purchase[1], purchase[2]});
            }
        }
        return result;
    }

    /** The product details JSON of those of the skus the store sells: none. */
    public static List<String> getSkuDetails(String packageName, String itemType, List<String> skus) {
        return new ArrayList<>();
    }

    /** The result data the store's purchase screen gives back: not paid. */
    public static Intent buy(String packageName, String sku, String itemType, String developerPayload) {
        return new Intent().putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
    }

    public static synchronized int consumePurchase(String packageName, String purchaseToken) {
        for (String[] purchase : owned) {
            if (purchase[3].equals(purchaseToken)) {
                owned.remove(purchase);
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /** For tests only: makes the store report a purchase as owned. */
    public static synchronized void addOwnedPurchase(String itemType, String purchaseData, String signature) throws JSONException {
        owned.add(new String[] {itemType, purchaseData, signature, new JSONObject(purchaseData).getString("purchaseToken")});
    }
}
