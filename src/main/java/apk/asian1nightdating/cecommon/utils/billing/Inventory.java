/*
 * Collects the results of a query in two maps keyed by sku; the package-private add methods fill
 * them and callers read them afterwards.
 */
package apk.asian1nightdating.cecommon.utils.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a query of the store found: the details of the products asked for and the purchases
 * owned, each by sku.
 */
public class Inventory {
    private Map<String, SkuDetails> skuMap = new HashMap<>();
    private Map<String, Purchase> purchaseMap = new HashMap<>();

    /** Null when the store has no details of that sku. */
    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public boolean hasDetails(String sku) {
        return skuMap.containsKey(sku);
    }

    public List<Purchase> getAllPurchases() {
        // Returns a new list on each call, so callers may change it without touching the map; its
        // order follows the HashMap and is not fixed.
        return new ArrayList<>(purchaseMap.values());
    }

    void addSkuDetails(SkuDetails details) {
        skuMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        // A second purchase with the same sku replaces the first, so each sku keeps only the last
        // purchase added.
        purchaseMap.put(purchase.getSku(), purchase);
    }
}
