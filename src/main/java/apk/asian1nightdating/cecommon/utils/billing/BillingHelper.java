/*
 * Wraps the store's billing calls in listener-style methods. startSetup must succeed first,
 * because every query, consume and purchase calls checkSetupDone and throws otherwise. A purchase
 * records its request code, item type and listener in fields, then feeds the store's answer to
 * handleActivityResult, which clears the listener so each flow ends once. Every answer reaches its
 * listener as a BillingHelper2 built from a response code and a message.
 */
package apk.asian1nightdating.cecommon.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * The app's helper over the store's billing service: setup, inventory queries, purchases and
 * consumption. The service answers at once, so each listener is called before the method that
 * started it returns. A purchase counts only when its data verify against the store's public key
 * given here; with no key, none does.
 */
public class BillingHelper {
    /**
     * The store's item-type strings; querySkuInventoryAsync walks both, in-app first.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    /** The helper's own failures, beside the store's response codes. */
    static final int RESULT_BAD_RESPONSE = -1002;
    static final int RESULT_VERIFICATION_FAILED = -1003;
    private static final String TAG = BillingHelper.class.getSimpleName();

    public interface SetupListener {
        void onSetupFinished(BillingHelper2 result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingHelper2 result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingHelper2 result, Purchase purchase);
    }

    public interface ConsumeListener {
        /**
         * Unlike the other listeners, this one takes the purchase before the result.
         */
        void onConsumeFinished(Purchase purchase, BillingHelper2 result);
    }

    /**
     * Taken from the context once and sent with every service call.
     */
    private final String packageName;
    /**
     * Holds the Base64 X.509 public key passed to the constructor; verifyPurchase decodes it again
     * on every call.
     */
    private final String signatureBase64;
    private boolean debugLogging;
    /**
     * Set only by startSetup and cleared by dispose; checkSetupDone reads it.
     */
    private boolean setupDone;
    /**
     * The pending purchase flow. There is one slot, so launching a second purchase before the
     * first ends overwrites it.
     */
    private int purchaseRequestCode;
    private String purchaseItemType;
    private PurchaseListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        packageName = context.getPackageName();
        signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(SetupListener listener) {
        // Only in-app support is checked; subscriptions count as available whenever in-app billing
        // is.
        int response = InAppBillingService.isBillingSupported(packageName, ITEM_TYPE_INAPP);
        // Any response other than RESULT_OK leaves setupDone false, so later calls throw until a
        // setup succeeds.
        setupDone = response == InAppBillingService.RESULT_OK;
        logDebug("Setup finished, response " + response);
        // The listener is told the outcome in both cases, with the service's own response code.
        listener.onSetupFinished(new BillingHelper2(response, setupDone ? "Setup successful." : "Billing is unavailable."));
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        querySkuInventoryAsync(false, null, listener);
    }

    /**
     * The owned purchases of both item types that verify and, when querySkuDetails is set, the
     * details of those of moreSkus that the store sells.
     */
    public void querySkuInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryListener listener) {
        checkSetupDone();
        Inventory inventory = new Inventory();
        try {
            // Both item types go into one inventory in a single pass; a JSONException at any point
            // discards the whole inventory.
            for (String itemType : new String[] {ITEM_TYPE_INAPP, ITEM_TYPE_SUBS}) {
                for (String[] owned : InAppBillingService.getPurchases(packageName, itemType)) {
                    // Each owned entry pairs the purchase data at index 0 with its signature at
                    // index 1. A purchase that fails to verify is left out, yet the query still
                    // reports success.
                    if (verifyPurchase(owned[0], owned[1])) {
                        inventory.addPurchase(new Purchase(itemType, owned[0]));
                    } else {
                        Log.w(TAG, "Purchase does not verify, left out: " + owned[0]);
                    }
                }
                if (querySkuDetails && moreSkus != null) {
                    // moreSkus is asked for under each item type, so details for both kinds are
                    // gathered.
                    for (String details : InAppBillingService.getSkuDetails(packageName, itemType, moreSkus)) {
                        inventory.addSkuDetails(new SkuDetails(itemType, details));
                    }
                }
            }
        } catch (JSONException e) {
            // On bad data the inventory passed is null, so a listener must check the result before
            // using it.
            listener.onQueryInventoryFinished(new BillingHelper2(RESULT_BAD_RESPONSE, "Bad store data: " + e.getMessage()), null);
            return;
        }
        logDebug("Inventory: " + inventory.getAllPurchases().size() + " owned");
        listener.onQueryInventoryFinished(new BillingHelper2(InAppBillingService.RESULT_OK, "Inventory query successful."), inventory);
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        checkSetupDone();
        int response = InAppBillingService.consumePurchase(packageName, purchase.getToken());
        logDebug("Consumed " + purchase.getSku() + ", response " + response);
        // The service's response code is passed through unchanged.
        listener.onConsumeFinished(purchase, new BillingHelper2(response, "Consumption of " + purchase.getSku()));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener, String payload) {
        // Fixes the item type to in-app; the rest of the flow is shared with subscriptions.
        launchPurchaseFlow(sku, ITEM_TYPE_INAPP, requestCode, listener, payload);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener, String payload) {
        launchPurchaseFlow(sku, ITEM_TYPE_SUBS, requestCode, listener, payload);
    }

    /**
     * The store's purchase screen gives its result data at once; it goes through
     * handleActivityResult as it would through the activity's onActivityResult.
     */
    private void launchPurchaseFlow(String sku, String itemType, int requestCode, PurchaseListener listener, String payload) {
        checkSetupDone();
        // These three fields must be set before handleActivityResult runs, because it reads them.
        purchaseRequestCode = requestCode;
        purchaseItemType = itemType;
        purchaseListener = listener;
        // The buy answer goes straight through, so the listener has been called by the time this
        // method returns.
        handleActivityResult(requestCode, Activity.RESULT_OK, InAppBillingService.buy(packageName, sku, itemType, payload));
    }

    /**
     * Ends the purchase flow waiting for requestCode: paid only when the store says so and its
     * purchase data verify. False for any other request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // With no pending flow or a different code this returns false, so an activity can pass
        // every result here and handle the rest itself.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        // The listener is cleared before it is called, so a repeated result for the same code
        // returns false. A listener that starts a new purchase also keeps its own new pending
        // listener.
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        // Null data gives RESULT_BAD_RESPONSE, and data without a response code counts as
        // RESULT_OK.
        int response = data == null ? RESULT_BAD_RESPONSE : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK);
        // A non-OK activity result always becomes user-cancelled, whatever the data says.
        if (resultCode != Activity.RESULT_OK) {
            response = InAppBillingService.RESULT_USER_CANCELED;
        }
        Purchase purchase = null;
        if (response == InAppBillingService.RESULT_OK) {
            String purchaseData = data.getStringExtra(InAppBillingService.RESPONSE_INAPP_PURCHASE_DATA);
            // Starts as failed, so any path that does not both verify and parse ends as
            // RESULT_VERIFICATION_FAILED.
            response = RESULT_VERIFICATION_FAILED;
            if (verifyPurchase(purchaseData, data.getStringExtra(InAppBillingService.RESPONSE_INAPP_SIGNATURE))) {
                try {
                    purchase = new Purchase(purchaseItemType, purchaseData);
                    response = InAppBillingService.RESULT_OK;
                } catch (JSONException e) {
                    response = RESULT_BAD_RESPONSE;
                }
            }
        }
        logDebug("Purchase finished, response " + response);
        // The message follows whether a purchase was made, not the exact response code.
        listener.onPurchaseFinished(new BillingHelper2(response, purchase != null ? "Purchase successful." : "Not paid."), purchase);
        return true;
    }

    /**
     * Afterwards every billing call throws until startSetup succeeds again, and a late purchase
     * result is ignored and returns false.
     */
    public void dispose() {
        setupDone = false;
        purchaseListener = null;
    }

    /**
     * True only for data signed with the key given to this helper (RSA, SHA1withRSA, as the store
     * signs). With no key nothing verifies.
     */
    boolean verifyPurchase(String signedData, String signature) {
        // An empty key, empty data or empty signature returns false before any cryptography runs.
        if (TextUtils.isEmpty(signatureBase64) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // getBytes uses the platform's default charset, which is UTF-8 on Android.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Signature verification failed: " + e);
            return false;
        }
    }

    /**
     * Misuse throws instead of reaching a listener, so callers must finish startSetup successfully
     * first.
     */
    private void checkSetupDone() {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up.");
        }
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }
}
