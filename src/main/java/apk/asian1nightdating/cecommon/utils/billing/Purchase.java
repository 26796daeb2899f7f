/*
 * Parses one purchase data JSON string in the constructor and exposes the fields through getters;
 * the item type comes from the caller, not from the JSON.
 */
package apk.asian1nightdating.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: its purchase data JSON read into fields.
 */
public class Purchase {
    private String itemType;
    private String orderId;
    private String sku;
    private long purchaseTime;
    private String developerPayload;
    private String token;
    private boolean autoRenewing;

    /**
     * Throws JSONException only when purchaseData is not a JSON object; a missing key does not
     * fail but gives an empty string, 0 or false through the opt getters.
     */
    public Purchase(String itemType, String purchaseData) throws JSONException {
        JSONObject o = new JSONObject(purchaseData);
        this.itemType = itemType;
        orderId = o.optString("orderId");
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
        autoRenewing = o.optBoolean("autoRenewing");
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Package-private, so only classes in this billing package read the purchase token.
     */
    String getToken() {
        return token;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
