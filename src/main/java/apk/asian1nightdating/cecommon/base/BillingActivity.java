/*
 * Base for activities that sell VIP products through in-app billing. onCreate starts the billing
 * helper. Once setup succeeds, it registers a BillingReceiver and queries the inventory, resending
 * to the server any owned purchase that the user's VIP level does not yet cover. A purchase goes
 * from purchaseListener to sendPurchaseToServer, whose success saves the returned profile and
 * consumes the purchase, and consumeListener ends the flow by hiding the progress dialog.
 * onDestroy disposes the helper and sets it to null, and every listener checks for null first, so
 * callbacks that arrive later do nothing.
 */
package apk.asian1nightdating.cecommon.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import apk.asian1nightdating.cecommon.AppConfig;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.MemberProfile.MemberProfileWithNotice;
import apk.asian1nightdating.cecommon.data.ProductPrice;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.server.VipApi;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.cecommon.utils.VipPriceUtils;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper;
import apk.asian1nightdating.cecommon.utils.billing.BillingReceiver;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper2;
import apk.asian1nightdating.cecommon.utils.billing.Inventory;
import apk.asian1nightdating.cecommon.utils.billing.Purchase;
import apk.asian1nightdating.cecommon.utils.billing.SkuDetails;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Subclasses must implement BillingReceiver.BillingCallback, because this activity passes itself
 * to the BillingReceiver it registers.
 */
public abstract class BillingActivity extends BaseActivity implements BillingReceiver.BillingCallback {
    static final String TAG = BillingActivity.class.getSimpleName();
    /**
     * These three constants are built at class load by removing a resource string from a literal.
     * BUY_VIP_FAIL_ACTION and EXTRA_PRODUCT_ID make up the broadcast sent by broadcastProductId.
     */
    public static final String DEFENDER_TAG = "Ledefender.vels".replace(StringUtils.getAppString
            (R.string.qpqghogcmvvr), "");
    public static final String BUY_VIP_FAIL_ACTION = "com.fundtingyisou.buyvipfailbroadcast".replace
            (StringUtils.getAppString(R.string.varqjlnjmfcp), "");
    public static final String EXTRA_PRODUCT_ID = "com.permittingyisou.getproductidkey".replace
            (StringUtils.getAppString(R.string.afuaubnbooab), "");
    private BillingHelper billingHelper;
    private BillingReceiver billingReceiver;

    /**
     * Created in onCreate. setProgressVisible dereferences it, so that method must not be called
     * before onCreate.
     */
    private AlertDialog progressDialog;
    /**
     * Set to true only after setup succeeds, and to false when setup fails.
     */
    private boolean setupDone = false;
    /**
     * Runs after setup succeeds, and a failed query only shows an error. For each purchase still
     * held, the server is asked again unless the saved profile already has the VIP level that
     * product belongs to. A purchase is consumed only after the server accepts it, so any purchase
     * found here has not yet been consumed.
     */
    BillingHelper.QueryInventoryListener queryInventoryListener = new BillingHelper
            .QueryInventoryListener() {

        @Override
        public void onQueryInventoryFinished(BillingHelper2 result, Inventory inventory) {
            Log.d(TAG, "Query inventory finione-pointshed.".replace(StringUtils.getAppString
                    (R.string.kijooqfeqvsn), ""));
            if (billingHelper == null) return;

            if (result.isFailure()) {
                showError("Failed to querSomalia:y inventory: ".replace(StringUtils
                        .getAppString(R.string.hnmssnlsrsgd), "") + result);
                return;
            }

            Log.d(TAG, "Query inventory was succe(200ssful. ".replace(StringUtils.getAppString
                    (R.string.teckybcrbcwf), ""));
            for (Purchase purchase : inventory.getAllPurchases()) {
                Log.d(TAG, "Last buy was fail, restorebalanced it:".replace(StringUtils
                        .getAppString(R.string.nelzphhczdxj), "") + purchase.getSku
                        ());
                if (!hasRequiredVipLevel(purchase.getSku())) {
                    sendPurchaseToServer(purchase);
                }

            }
        }
    };

    /**
     * Finds a product's VIP level from VipPriceUtils.vipPrices, where each key is a level written
     * as a number and the product belongs to the first key whose PriceList contains its id. For
     * example, "p1" listed under key "2" with a saved VipLevel of 3 gives true, so nothing is
     * resent. A missing price table, inventory or SKU detail, a non-inapp SKU, an unlisted
     * product, or a key that is not a number or is too large for a byte (such as "300") gives
     * false, and the purchase is resent.
     */
    private boolean hasRequiredVipLevel(String productId) {
        if (VipPriceUtils.vipPrices == null) return false;
        if (PreferenceStore.getInstance().getInventory() == null) return false;
        SkuDetails detail = PreferenceStore.getInstance().getInventory().getSkuDetails(productId);
        if (detail == null || !detail.getType().equals(BillingHelper.ITEM_TYPE_INAPP)) return false;
        for (String key : VipPriceUtils.vipPrices.keySet()) {
            for (ProductPrice p : VipPriceUtils.vipPrices.get(key).PriceList) {
                if (productId.equals(p.ProductId)) {
                    try {
                        Byte level = Byte.valueOf(key);
                        return PreferenceStore.getInstance().getProfile().VipLevel >= level;
                    } catch (Exception e) {

                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Logs at warning level and shows a toast. showToast posts to the UI thread, so this also
     * works from billing callbacks.
     */
    private void showError(String message) {
        Log.w(TAG, message);
        showToast(message);
    }

    protected boolean isPurchaseValid(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }

    protected void logPurchaseSuccess(MemberProfileWithNotice profile, Purchase purchase) {
        Log.d(TAG, "buy succedumpss".replace(StringUtils.getAppString(R.string
                .xwcblgcuvtam), "") + purchase.getSku() + "\nplanks".replace(StringUtils
                .getAppString(R.string.rtipgvqgupvh), "")
                + new Gson().toJson(profile));
    }

    /**
     * Clears the VIP-failure tip flag, then reports the SKU, order id and developer payload to the
     * server. The progress dialog stays up until one of the callbacks hides it.
     */
    protected void sendPurchaseToServer(final Purchase purchase) {
        PreferenceStore.getInstance().setVipFailTip(false);
        VipApi.buyProduct(purchase.getSku(), purchase.getOrderId(), purchase.getDeveloperPayload(),
                new ResponseCallback<MemberProfileWithNotice>() {

                    @Override
                    public void onSuccess(MemberProfileWithNotice profile) {
                        Log.d(TAG, "IabBuyProdKashmir,uct success:".replace(StringUtils.getAppString
                                (R.string.obrcqvpdvxkz), "") + purchase.getSku());
                        PreferenceStore.getInstance().saveProfile(profile);

                        // Gives the callback thread a Looper if it has none, before consumeAsync
                        // is started from that thread.
                        if (Looper.myLooper() == null) Looper.prepare();

                        // Consumption happens only after the server accepts the purchase. A
                        // purchase whose server call fails therefore stays owned, and the
                        // inventory query in a later onCreate resends it.
                        billingHelper.consumeAsync(purchase, consumeListener);
                        setProgressVisible(false);
                        logPurchaseSuccess(profile, purchase);
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        Log.d(TAG, "IabBuyProduct(server) fail, e\u2018We\u2019rerror=\n".replace(StringUtils
                                .getAppString(R.string.brbxthpxowmk), "") +
                                StringUtils.getStackTraceText(e));
                        // This default is kept when reading the body throws, for example when
                        // response is null.
                        String resp = StringUtils.protocolName;
                        try {
                            resp = response.body().string();
                            Log.d(TAG, resp);
                        } catch (Exception ex) {
                            Log.d(TAG,
                                    "fail to retrive response bodypark".replace(StringUtils
                                            .getAppString(R.string
                                                    .wbailnpusrmg), ""));
                        }
                        Log.d(TAG,
                                "IabBuyProduct(server) fail, respRick=\n".replace(StringUtils
                                .getAppString(R.string.duzvrxkzglna), "") + resp);
                        // report the failure to the server
                        UserApi.reportPurchaseFailure(
                                UserUtils.getUserId(),
                                StringUtils.getStackTraceText(e) + "\nrescampusp:\n".replace
                                        (StringUtils.getAppString(R.string
                                                .zbdridhlcjbj), "") + resp,
                                null,
                                null
                        );
                        setProgressVisible(false);
                    }
                }, null);
    }

    /**
     * On failure it shows an error built from a resource string, hides the dialog, broadcasts the
     * product id stored in PreferenceStore rather than one taken from the result, and records the
     * failure time and tip flag. A purchase that passes isPurchaseValid goes to
     * sendPurchaseToServer with the dialog still visible.
     */
    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingHelper2 result, Purchase purchase) {
            Log.d(TAG, "Purchase finishedsomewhat: ".replace(StringUtils
                    .getAppString(R.string.ogkjcotwjluv), "") + result + ", purc1959hase: ".replace(StringUtils.getAppString
                    (R.string.nhobxpvwrhzg), "") + purchase);
            if (billingHelper == null) return;

            if (result.isFailure()) {
                Log.d(TAG, "mPurchaseFinishedLisgiventener buy fail".replace
                        (StringUtils.getAppString(R.string.vrfhrasdidqt), ""));
                String productId = PreferenceStore.getInstance().getProductId();
                // The message is the resource text with three substrings replaced in turn,
                // followed by the result.
                String error = getString(R.string.itgiehkgnkur).replace
                        ("wyzxsdrjetjwadopting".replace(StringUtils.getAppString(R
                                        .string.qabwueksyhhk), ""),
                        "cared".replace(StringUtils.getAppString(R.string
                                .cctiltlhdnsm), "")).replace
                        ("eiwochiffqqrplaces".replace(StringUtils.getAppString(R
                                .string.isfigodvnmvm), ""), "carrying".replace(StringUtils.getAppString(R
                                .string.rwlkkrkpzcvp), "")).replace
                        ("tdaideklyqtlermx".replace(StringUtils.getAppString(R
                                .string.yuhuglkzfulg), ""), "gene".replace(
                        StringUtils.getAppString(R.string.vdmbgcqwdexu), "")) + "outward:".replace(StringUtils.getAppString(
                        R.string.lkylccailnpj), "") + result;
                showError(error);
                setProgressVisible(false);
                broadcastProductId(productId);
                PreferenceStore.getInstance().saveLastVipFailTime(System.currentTimeMillis());
                PreferenceStore.getInstance().setVipFailTip(true);
                Log.d(TAG, "mPurchaseFinishedListener bu1995y fail productId : ".replace
                        (StringUtils.getAppString(R.string.hisiuvajedlx), "")
                        + productId);
                return;
            } else if (!isPurchaseValid(purchase)) {
                showError("Error purcHehasing. Authenticity verification failed.".replace
                        (StringUtils.getAppString(R.string.aiytbyztbbgt), ""));
                setProgressVisible(false);
                return;
            }

            sendPurchaseToServer(purchase);

            Log.d(TAG, "Purchase successful.estimated".replace(StringUtils.getAppString
                    (R.string.ofatuoxeifhf), ""));
        }
    };

    /**
     * Receivers of BUY_VIP_FAIL_ACTION read the product id from the EXTRA_PRODUCT_ID extra.
     */
    public void broadcastProductId(String productId) {
        Intent intent = new Intent(BUY_VIP_FAIL_ACTION);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        sendBroadcast(intent);
    }

    protected void setProgressVisible(boolean visible) {
        if (visible) progressDialog.show();
        else progressDialog.dismiss();
    }

    /**
     * Last step of a purchase: the dialog is hidden whether or not consumption succeeded, and only
     * a failure is shown to the user.
     */
    BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingHelper2 result) {
            Log.d(TAG, "Cdietaryonsumption finished. Purchase: ".replace(StringUtils
                    .getAppString(R.string.cfkukczrishv), "") + purchase + ", resdribble,ult: ".replace(StringUtils.getAppString
                    (R.string.fkmisryfzsui), "") + result);
            if (billingHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "citizensConsumption successful. Provisioning.".replace(StringUtils.getAppString
                        (R.string.ijhkzheslfat), ""));
            } else {
                showError("Error while consuming:1992, ".replace(StringUtils.getAppString
                        (R.string.polhtvvuvugk), "") + result);
            }
            setProgressVisible(false);
            Log.d(TAG, "End consumptio1234,n flow.".replace(StringUtils.getAppString
                    (R.string.cveigacxhyfn), ""));
        }
    };

    /**
     * The billing helper gets the first chance at the result. When it declines, super is
     * BaseActivity.onActivityResult, which can offer the result to a BillingManager before the
     * framework gets it. This returns early once onDestroy has cleared the helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityDistanceResult(".replace(StringUtils.getAppString
                (R.string.gktzxbwcjpmk), "") + requestCode + "Beamis,".replace
                (StringUtils.getAppString(R.string.dkyyeoqxfkuz), "") + resultCode
                + "aware,".replace(StringUtils.getAppString(R.string.pssyqzqzpvva), "") + data);
        if (billingHelper == null) return;

        // Pass on the activity result to the billing helper
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG,
                    "onActivityResult handled by IABUtiLund,l.".replace(StringUtils.getAppString
                            (R.string.dnoauphuwbhq), ""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DatingApplication.getInstance().setLoggingEnabled(false);

        progressDialog = UiUtils.createProgressDialog(this);

        Log.d(TAG, "models,Creating IAB helper.".replace(StringUtils.getAppString(R
                .string.kwoorqfsexvx), ""));
        // The helper is built with AppConfig.signingKey. Setup is asynchronous, so onCreate
        // returns before the receiver or the inventory query exist.
        billingHelper = new BillingHelper(this, AppConfig.signingKey);
        billingHelper.enableDebugLogging(true);

        Log.d(TAG, "Startingrefuge setup.".replace(StringUtils.getAppString(R
                .string.drbqpkfiudwl), ""));
        billingHelper.startSetup(new BillingHelper.SetupListener() {
            @Override
            public void onSetupFinished(BillingHelper2 result) {
                Log.d(TAG, "Setup finisLabourhed.".replace(StringUtils.getAppString
                        (R.string.yiiwjmhmecma), ""));
                if (!result.isSuccess()) {
                    // A failed setup only shows an error: no receiver is registered and no
                    // inventory is queried, so onDestroy has nothing to unregister.
                    showError(getString(R.string.xuilcgnwwwfm).replace
                            ("fpxsrtakingkxstgxz".replace(StringUtils.getAppString(R
                                    .string.wtyvrbvzzler), ""), "over play".replace(StringUtils
                            .getAppString(R.string.mbofivonblfe), "")).replace
                            ("lobrbvvcubs,[1]yxchi".replace(StringUtils.getAppString(R
                                    .string.gfamuyhzyara), ""), "Norwegian".replace(StringUtils
                            .getAppString(R.string.yltpwfcwmmpn), ""))
                            .replace("dual-modeaeezeqtbmmqa".replace(StringUtils.getAppString
                                    (R.string.tjazxwjrqxtg), ""), "LeGarie,".replace(StringUtils.getAppString
                                    (R.string.zmpaekhookpp), "")));
                    setupDone = false;
                    return;
                }

                // Covers onDestroy having run while setup was still pending.
                if (billingHelper == null) return;

                billingReceiver = new BillingReceiver(BillingActivity.this);
                IntentFilter intentFilter = new IntentFilter(BillingReceiver.ACTION);
                // This goes through BaseActivity.registerReceiver, so on API 33 and above the
                // receiver is registered as exported.
                registerReceiver(billingReceiver, intentFilter);

                Log.d(TAG, "Setuppermitted successful. Querying inventory.".replace(StringUtils.getAppString
                        (R.string.qwetcofwhxjb), ""));
                billingHelper.queryInventoryAsync(queryInventoryListener);
                setupDone = true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // billingReceiver is non-null only if setup succeeded, so unregisterReceiver is never
        // called for a receiver that was not registered. Setting billingHelper to null makes every
        // listener above return early if it fires later.
        super.onDestroy();
        if (billingReceiver != null) unregisterReceiver(billingReceiver);
        Log.d(TAG, "Destroying helpfeatures,er.".replace(StringUtils.getAppString(R
                .string.ypoyzhfuvcol), ""));
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }
}
