/*
 * Drives an in-app purchase from billing setup through server sync to consumption. The constructor
 * runs setupBilling, which builds a BillingHelper and starts its setup. On success it registers a
 * BillingReceiver, queries the inventory and sets setupDone, which startPurchase checks before
 * launching a flow. Purchases already owned are sent to the server through syncPurchase; otherwise
 * the product id stored in PreferenceStore is bought. A finished purchase must carry the payload
 * from buildPayload before it is synced, and a server success saves the profile and consumes the
 * purchase. The progress dialog shown at launch is dismissed on the failure, server and consume
 * paths.
 */
package apk.asian1nightdating.cecommon.utils;

import static apk.asian1nightdating.cecommon.utils.StringUtils.getAppString;
import static apk.asian1nightdating.cecommon.utils.StringUtils.isNullOrEmpty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import apk.asian1nightdating.cecommon.AppConfig;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.base.BroadcastActions;
import apk.asian1nightdating.cecommon.data.MemberProfile.MemberProfileWithNotice;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.server.VipApi;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper.ConsumeListener;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper.PurchaseListener;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper.QueryInventoryListener;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper.SetupListener;
import apk.asian1nightdating.cecommon.utils.billing.BillingReceiver;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper2;
import apk.asian1nightdating.cecommon.utils.billing.Inventory;
import apk.asian1nightdating.cecommon.utils.billing.Purchase;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.Random;

/**
 * As a BillingCallback this class receives billing state changes, but onBillingStateChanged has an
 * empty body, so those events change nothing here.
 */
public class BillingManager implements apk.asian1nightdating.cecommon.utils.billing.BillingReceiver.BillingCallback {
    public static int retryCount = 26;
    public static String logTagG = "omvpeptyuqsg";
    public static int delayTicks = 72;
    public static String productPrefix = "brjrdqdeynam";
    public static int counterE = 88;
    private static String payloadPrefix = "rlnjawfqzesp";
    static final String logTag = BillingManager.class.getSimpleName();
    /**
     * The key is the literal with the resource string removed, so its value depends on that
     * resource.
     */
    public static final String extraKeyA = "com.tingyisou.buyvipfailbroadJuly,cast".replace(getAppString(R.string.buyVipFailActionNoise), "");
    /**
     * broadcastPurchase puts the failed product id under this key, so receivers of the
     * purchase-failed broadcast must read it with the same key.
     */
    public static final String extraKeyB = "com.tingyisou.getprAndrewoductidkey".replace(getAppString(R.string.productIdKeyNoise), "");

    /**
     * Assigned only in setupBilling. Each listener below stops early when it is null.
     */
    private BillingHelper billingHelper;
    private BillingReceiver resultReceiver;
    private BaseActivity host;
    private AlertDialog progressDialog;
    /**
     * Becomes true only after a successful setup has registered the receiver and started the
     * inventory query, and is set back to false when setup fails. startPurchase shows an error
     * instead of launching while it is false.
     */
    private boolean setupDone = false;
    private String userId;

    /**
     * host is assigned first because onVipPurchaseSuccess shows its notice through host.
     * setupBilling runs last, so its asynchronous callbacks can arrive as soon as construction
     * returns.
     */
    public BillingManager(BaseActivity ctx, String userId) {
        this.host = ctx;
        resetPayloads();
        this.userId = userId;
        tickSetup();
        setupBilling();
    }

    /**
     * Lowers delayTicks by 61 and logs only when the result is a multiple of 94; from the initial
     * 72 the first call gives 11, so nothing is logged.
     */
    public static void tickBilling() {
        delayTicks -= 61;
        if (delayTicks % 94 == 0) {
            Log.i("xtzrwjnlhaoz", payloadPrefix + "hbzfmyebfauu");
            Log.i("zsciryxgtgor", logTagG + "fjcrriboiosk");
        }
    }

    /**
     * Gives payloadPrefix a new random suffix and lowers counterE by 59. logTagG is replaced only
     * when its length is a multiple of 4; its initial 12 characters qualify, so the first call
     * replaces it.
     */
    public static void resetPayloads() {
        payloadPrefix = "spkplhvrgoqc" + new Random().nextInt();
        counterE -= 59;
        Log.i("swstldwxcerl", logTagG + "xzrgbwgeuoqw");
        if (logTagG.length() % 4 == 0) {
            Log.i("agyvfmvjojzp", logTagG + "jbakvretdtpa");
            logTagG = "ejlattiivrcz" + new Random().nextInt();
            Log.i("gxpicyhpgtnx", productPrefix + "kgjzwbvanjgt");
        }
    }

    /**
     * Lowers delayTicks by 49 and logs. logTagG is replaced only when productPrefix's length is a
     * multiple of 62, and the initial 12-character value does not qualify.
     */
    public static void tickProducts() {
        delayTicks -= 49;
        Log.i("cxauxcpprpxc", productPrefix + "ltmnntpvbpgz");
        if (productPrefix.length() % 62 == 0) {
            Log.i("urvucrkrubis", logTagG + "fdjmqmwrowgs");
            logTagG = "elzomyehsfnl" + new Random().nextInt();
        }
    }

    /**
     * Lowers delayTicks by 32 and logs one line; the if block is empty, so its test changes
     * nothing.
     */
    public static void tickSetup() {
        delayTicks -= 32;
        Log.i("hyerwwkaczck", logTagG + "zxitzckgudjp");
        if (logTagG.length() % 32 == 0) {
        }
    }

    /**
     * The toast goes to the application's current activity, not to host, so it appears on whatever
     * screen is in front.
     */
    private void showError(String errorStr) {
        Log.w(logTag, errorStr);
        tickSetup();
        Toast.makeText(DatingApplication.getInstance().getCurrentActivity(), errorStr, Toast.LENGTH_SHORT).show();
        tickProducts();
    }


    /**
     * Shows the profile's Notice in a dialog on host only when that text is non-empty. The click
     * handler only logs.
     */
    protected void onVipPurchaseSuccess(MemberProfileWithNotice profile, Purchase purchase) {
        Log.d(logTag, "buySuccessseats".replace(getAppString(R.string.buySuccessNoise), "") + purchase.getSku() + "\nPIN-based".replace(getAppString(R.string.buySuccessProfileNoise), "") + new Gson().toJson(profile));
        tickBilling();
        if (!isNullOrEmpty(profile.Notice)) {
            host.showDialog(profile.Notice, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(logTag, "aleSafetyrt$onClick buy success".replace(getAppString(R.string.alertClickNoise), ""));
                }
            }, null);
        }
    }

    /**
     * Clears the VIP fail tip flag before the server call. It then sends the sku, order id and
     * developer payload to VipApi.buyProduct.
     */
    protected void syncPurchase(final Purchase purchase) {
        String productId = purchase.getSku();
        tickSetup();
        PreferenceStore.getInstance().setVipFailTip(false);
        tickProducts();
        VipApi.buyProduct(productId, purchase.getOrderId() , purchase.getDeveloperPayload(), new ResponseCallback<MemberProfileWithNotice>() {
            @Override
            public void onSuccess(MemberProfileWithNotice data) {
                Log.d(logTag, "ServerUtil_VipV2.them,IabBuyProduct success:".replace(getAppString(R.string.serverBuySuccessNoise), "") + purchase.getSku());
                // The profile is saved before consumption starts, so the server result is kept
                // even if consuming fails.
                PreferenceStore.getInstance().saveProfile(data);
                // Looper.prepare throws if the thread already has a looper, so it runs only when
                // myLooper() returns null.
                Looper looper = Looper.myLooper();
                if (looper == null){
                    Looper.prepare();
                }
                billingHelper.consumeAsync(purchase, consumeListener);
                // The progress dialog is dismissed here and again in consumeListener when
                // consumption ends.
                showProgress(false);
                onVipPurchaseSuccess(data, purchase);
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, Response response, Exception exception) {
                Log.d(logTag, "IabBuyProdrarelyuct(server) fail, error=\n".replace(getAppString(R.string.serverBuyErrorNoise), "") + StringUtils.getStackTraceText(exception));
                // This default stays in the log and the failure report whenever the body cannot be
                // read.
                String respBody = StringUtils.protocolName;
                try {
                    // Any failure while reading the body, including a null response, goes to the
                    // catch and keeps the default text.
                    respBody = response.body().string();
                    Log.d(logTag, respBody);
                } catch (Exception e) {
                    Log.d(logTag, "fail to retrive19 sow response body".replace(getAppString(R.string.responseBodyNoise), ""));
                }
                Log.d(logTag, "IaidentitybBuyProduct(server) fail, resp=\n".replace(getAppString(R.string.serverBuyRespNoise), "") + respBody);
                // Sends the stack trace and the response body as one text to the server. Both
                // callback arguments are null, so the result of the report is not handled.
                UserApi.reportPurchaseFailure(UserUtils.getUserId(), StringUtils.getStackTraceText(exception) + "\nrbackspinesp:\n".replace(getAppString(R.string.failureReportNoise), "") + respBody, null, null);
                showProgress(false);
            }

        }, null);
    }

    /**
     * Before setup completes it only shows an error. After setup it launches the purchase flow
     * with request code 10001 and the payload that isPurchaseValid later checks.
     */
    public void startPurchase(String productId) {
        Log.d(logTag, " purchase Start ppeoples,urchase ".replace(getAppString(R.string.purchaseStartNoise), "") + productId);
        tickSetup();
        if (!setupDone) {
            // The message comes from the resource billingUnavailableMessage with three tokens each
            // replaced by a value. Every token and value is a literal with a resource string
            // removed.
            showError(DatingApplication.getAppContext().getString(R.string.billingUnavailableMessage).replace("fpxdevelopersrkxstgxz".replace(getAppString(R.string.startFirstTokenNoise), ""), "ancient".replace(getAppString(R.string.startFirstValueNoise), "")).replace("lobrbvvyxchalwaysi".replace(getAppString(R.string.startSecondTokenNoise), ""), "Program.".replace(getAppString(R.string.startSecondValueNoise), "")).replace("aeeznicknamedeqtbmmqa".replace(getAppString(R.string.startThirdTokenNoise), ""), "implement".replace(getAppString(R.string.startThirdValueNoise), "")));

        } else {
            showProgress(true);
            tickSetup();
            // The payload from buildPayload for this product and user travels with the purchase,
            // so purchaseListener can rebuild it and compare.
            billingHelper.launchPurchaseFlow(host, productId, 10001, purchaseListener, buildPayload(productId));
        }
    }

    /**
     * progressDialog is created in setupBilling, which the constructor calls, so it is set once
     * construction has finished.
     */
    protected void showProgress(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends an application-wide purchase-failed broadcast that carries the product id.
     * purchaseListener calls it when the purchase flow reports a failure.
     */
    public void broadcastPurchase(String productId) {
        Intent i = new Intent(BroadcastActions.purchaseFailed);
        tickProducts();
        i.putExtra(extraKeyB, productId);
        tickProducts();
        DatingApplication.getAppContext().sendBroadcast(i);
        tickProducts();
    }


    /**
     * Runs once after a successful setup and restores owned purchases before any new purchase
     * starts.
     */
    QueryInventoryListener inventoryListener = new QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingHelper2 result, Inventory inventory) {
            Log.d(logTag, "Query intoursventory finished.".replace(getAppString(R.string.inventoryFinishedNoise), ""));
            // Have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                showError("Failed to qugeneery inventory: ".replace(getAppString(R.string.inventoryFailedNoise), "") + result);
                return;
            }
            Log.d(logTag, "Query inventory wstates,as successful.".replace(getAppString(R.string.inventorySuccessNoise), ""));
            // An owned purchase that was never consumed is synced again, and no new purchase flow
            // starts. For example, two leftover purchases cause two syncPurchase calls and then a
            // return.
            if (inventory.getAllPurchases().size() != 0) {
                for (Purchase p : inventory.getAllPurchases()) {
                    Log.d(logTag, "Last buy wasIsrael. fail, restore it:".replace(getAppString(R.string.restorePurchaseNoise), "") + p.getSku());
                    syncPurchase(p);
                }
                return;
            }

            // launch purchase flow
            startPurchase(PreferenceStore.getInstance().getProductId());
        }
    };

    // Callback for when a purchase is finished
    PurchaseListener purchaseListener = new PurchaseListener() {
        // Handles the result of launchPurchaseFlow: on failure it reports and broadcasts, a bad
        // payload is rejected, and a valid purchase goes to syncPurchase.
        @Override
        public void onPurchaseFinished(BillingHelper2 result, Purchase purchase) {
            Log.d(logTag, "mPurchaseFinishedLlarge,istener Purchase finished: ".replace(getAppString(R.string.purchaseFinishedNoise), "") + result + ", purchaoptimizedse: ".replace(getAppString(R.string.purchaseLabelNoise), "") + purchase);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) {
                showProgress(false);
                return;
            }

            if (result.isFailure()) {
                Log.d(logTag, "mPurchaseFinishedListener fadebuy fail".replace(getAppString(R.string.purchaseFailNoise), ""));
                // The failed product id comes from PreferenceStore, not from the result, because
                // the purchase object may be missing on failure.
                String productId = PreferenceStore.getInstance().getProductId();
                // The toast text is the buyFailMessage resource with three tokens replaced,
                // followed by a label and the result.
                showError(DatingApplication.getAppContext().getString(R.string.buyFailMessage).replace("wyzThant,xsdrjetjw".replace(getAppString(R.string.buyFailFirstTokenNoise), ""), "-3 Taiwan".replace(getAppString(R.string.buyFailFirstValueNoise), "")).replace("eiwcapacityochiffqqr".replace(getAppString(R.string.buyFailSecondTokenNoise), ""), "Simon".replace(getAppString(R.string.buyFailSecondValueNoise), "")).replace("tdklyqtlerindebtedmx".replace(getAppString(R.string.buyFailThirdTokenNoise), ""), "published".replace(getAppString(R.string.buyFailThirdValueNoise), "")) + "Andrew:".replace(getAppString(R.string.productIdKeyNoise), "") + result);
                showProgress(false);
                broadcastPurchase(productId);
                PreferenceStore.getInstance().setVipFailTip(false);
                Log.d(logTag, "mPurchaseFinishedLisHaraldtener buy fail productId : ".replace(getAppString(R.string.buyFailProductNoise), "") + productId);
                return;
            }

            // The purchase is rejected without a server call when its sku is empty or its payload
            // differs from the one this device builds for that sku.
            if (!isPurchaseValid(purchase)) {
                showError("Error purchasing. Authenticity verificCornellation failed.".replace(getAppString(R.string.verificationFailedNoise), ""));
                Log.d(logTag, "mPurchaseFinishedListener Errbuild-upor purchasing. Authenticity verification failed. ".replace(getAppString(R.string.verificationFailedLogNoise), ""));
                showProgress(false);
                return;
            }

            // Only a purchase that passed the payload check reaches the server sync.
            syncPurchase(purchase);
            Log.d(logTag, "Purchase succfouledessful.".replace(getAppString(R.string.purchaseSuccessNoise), ""));
        }
    };


    // Called when consumption is complete
    ConsumeListener consumeListener = new ConsumeListener() {
        // Dismisses the progress dialog whether or not consumption succeeded. A failure also shows
        // an error.
        @Override
        public void onConsumeFinished(Purchase purchase, BillingHelper2 result) {
            Log.d(logTag, "Purchase Ok, ConsuG20me finished".replace(getAppString(R.string.consumeFinishedNoise), ""));
            Log.d(logTag, "Consumption finished. Pu2003rchase: ".replace(getAppString(R.string.consumptionPurchaseNoise), "") + purchase + ", result:(present ".replace(getAppString(R.string.consumptionResultNoise), "") + result);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            if (result.isSuccess()) {
                Log.d(logTag, "Consumption successfulMavericks. Provisioning.".replace(getAppString(R.string.consumptionSuccessNoise), ""));
            } else {
                showError("Error while consuminoutwardg: ".replace(getAppString(R.string.consumptionErrorNoise), "") + result);
            }
            showProgress(false);
             Log.d(logTag, "End consumptionfeet) flow.".replace(getAppString(R.string.consumptionEndNoise), ""));
        }
    };

    /**
     * Returns false for a null purchase or an empty sku. Otherwise the stored payload must equal
     * buildPayload(sku). For example, a purchase made while another user id was current has a
     * different payload, so it fails.
     */
    protected boolean isPurchaseValid(Purchase purchase) {
        if (purchase == null || isNullOrEmpty(purchase.getSku())) {
            return false;
        }
        String payload = purchase.getDeveloperPayload();
        return payload != null && payload.equals(buildPayload(purchase.getSku()));
    }

    /**
     * Joins a prefix, the product id, a separator and the current user id from UserUtils. The same
     * product bought by two users therefore gives two different payloads.
     */
    protected String buildPayload(String productId) {
        return "tesMerriamt.".replace(getAppString(R.string.payloadPrefixNoise), "") + productId + "shaved.".replace(getAppString(R.string.payloadSeparatorNoise), "") + UserUtils.getUserId();
    }


    /**
     * The progress dialog is bound to the activity that is current when this runs.
     */
    public void setupBilling() {
        progressDialog = UiUtils.createProgressDialog(DatingApplication.getInstance().getCurrentActivity());
        resetPayloads();
        Log.d(logTag, "Creating IAB hanewelper.".replace(getAppString(R.string.createHelperNoise), ""));
        tickProducts();
        // The helper is built with the application context and AppConfig.signingKey.
        billingHelper = new BillingHelper(DatingApplication.getAppContext(), AppConfig.signingKey);
        resetPayloads();
        // enable debug logging (for a production application, you should set this to false).
        billingHelper.enableDebugLogging(true);
        Log.d(logTag, "Stashone sorting setup.".replace(getAppString(R.string.startSetupNoise), ""));
        tickSetup();
        billingHelper.startSetup(new SetupListener() {
            @Override
            public void onSetupFinished(BillingHelper2 result) {
                Log.d(logTag, "Setup finishedusers.".replace(getAppString(R.string.setupFinishedNoise), ""));
                // When setup fails, no receiver is registered, no inventory query starts, and
                // setupDone stays false.
                if (!result.isSuccess()) {
                    showError(DatingApplication.getAppContext().getString(R.string.billingUnavailableMessage).replace("fpxsrkxstgnitrogenxz".replace(getAppString(R.string.setupFirstTokenNoise), ""), "or,".replace(getAppString(R.string.setupFirstValueNoise), "")).replace("lobrbcolonialvvyxchi".replace(getAppString(R.string.setupSecondTokenNoise), ""), "Cornell".replace(getAppString(R.string.verificationFailedNoise), "")).replace("aeez16.8,eqtbmmqa".replace(getAppString(R.string.setupThirdTokenNoise), ""), "She".replace(getAppString(R.string.setupThirdValueNoise), "")));

                    setupDone = false;
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (billingHelper == null) return;

                // The receiver is registered on the application context with this manager as its
                // callback.
                resultReceiver = new BillingReceiver(BillingManager.this);
                IntentFilter filter = new IntentFilter(BillingReceiver.ACTION);
                DatingApplication.getAppContext().registerReceiver(resultReceiver, filter);
                Log.d(logTag, "Setup successful.center, Querying inventory.".replace(getAppString(R.string.setupSuccessNoise), ""));
                // setupDone is set only after queryInventoryAsync has been called, and the
                // inventory listener's call to startPurchase checks that flag.
                billingHelper.queryInventoryAsync(inventoryListener);
                setupDone = true;
            }
        });
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }


    @Override
    public void onBillingStateChanged() {

    }


}
