/*
 * Reads one product's details JSON in the constructor and keeps the fields, which the getters hand
 * back without further parsing.
 */
package apk.asian1nightdating.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product the store sells, read from its details JSON.
 */
public class SkuDetails {
    private String sku;
    private String type;
    private String price;
    private long priceAmountMicros;
    private String priceCurrencyCode;

    /**
     * Throws JSONException when json is not a JSON object; a missing key gives an empty string or
     * 0, and only the type falls back, to the itemType the caller passes.
     */
    public SkuDetails(String itemType, String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        type = o.optString("type", itemType);
        price = o.optString("price");
        // Example: a price of 1.99 arrives as 1990000 micros, so dividing by 1,000,000 gives the
        // amount in whole units of the currency.
        priceAmountMicros = o.optLong("price_amount_micros");
        priceCurrencyCode = o.optString("price_currency_code");
    }

    String getSku() {
        return sku;
    }

    /** ITEM_TYPE_INAPP or ITEM_TYPE_SUBS. */
    public String getType() {
        return type;
    }

    /** The price as the store shows it, in the user's currency. */
    public String getPrice() {
        return price;
    }

    /** The price in millionths of the currency unit. */
    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    /** ISO 4217 code of the price's currency. */
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
