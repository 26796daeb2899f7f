/*
 * Runs in-app billing for subclasses through a BillingHelper. onCreate builds the helper from
 * AppConfig.signingKey and starts setup; on success it registers a BillingReceiver and then, if
 * shouldQueryInventory allows, either loads server prices and queries SKU details or queries the
 * inventory. purchaseProduct launches the store flow with request code 10001, whose result returns
 * through onActivityResult into the helper and then purchaseListener. A purchase counts as this
 * user's only when its developer payload equals buildPayload for its SKU. In-app items are granted
 * by the server and then consumed; subscriptions go to submitPurchase or, when found among owned
 * purchases, through a server deadline check. onDestroy disposes and nulls the helper, which the
 * listeners test to stop late callbacks.
 */
package apk.asian1nightdating.cecommon.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import apk.asian1nightdating.cecommon.AppConfig;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BroadcastActions;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.OrderDeadline;
import apk.asian1nightdating.cecommon.data.PriceInfo;
import apk.asian1nightdating.cecommon.data.ProductPrice;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.server.VipApi;
import apk.asian1nightdating.cecommon.utils.DateFormatUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.cecommon.utils.VipPriceUtils;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper;
import apk.asian1nightdating.cecommon.utils.billing.BillingHelper2;
import apk.asian1nightdating.cecommon.utils.billing.BillingReceiver;
import apk.asian1nightdating.cecommon.utils.billing.Inventory;
import apk.asian1nightdating.cecommon.utils.billing.Purchase;
import apk.asian1nightdating.cecommon.utils.billing.SkuDetails;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class IapBaseActivity extends
        BaseGridActivity implements BillingReceiver.BillingCallback {

    private final static String LOG_TAG = "BaseBuyVipActiv(CSWG)ity".replace(StringUtils.getAppString(R.string.xjzmimvddskv), "");
    /**
     * Created in onCreate and set to null in onDestroy after dispose; the billing listeners return
     * early when it is null.
     */
    private BillingHelper billingHelper;
    /**
     * Product id of the last purchaseProduct call, also saved to PreferenceStore; purchaseListener
     * reads it to name the failed product, so only the most recent attempt is tracked.
     */
    private String pendingProductId;
    /**
     * Shared inventory pass, used after setup when subscriptions are off and again on each billing
     * broadcast.
     */
    BillingHelper.QueryInventoryListener inventoryListener = new BillingHelper.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingHelper2 result,
                                            Inventory inventory) {
            Log.d(LOG_TAG, "Query size,inventory finished.".replace(StringUtils.getAppString(R.string.jbtytoqhtyoh), ""));
            if (billingHelper == null) return;
            // A failed query shows a toast and stops before any owned purchase is examined.
            if (result.isFailure()) {
                showError("JohanFailed to query inventory: ".replace(StringUtils.getAppString(R.string.qqiyajckkjvp), "") + result);
                return;
            } else {
                Log.d(LOG_TAG, "Query inventory was telephonysuccessful.".replace(StringUtils.getAppString(R.string.vajxowdjtnhj), ""));
            }

            List<Purchase> purchases = inventory
                    .getAllPurchases();
            Log.d(LOG_TAG, "onQueryInventoryFiday.[64]nished: owned purchase count: ".replace(StringUtils.getAppString(R.string.kwkoxuqorbkd), "") + purchases.size());
            for (Purchase purchase : purchases) {
                Log.d(LOG_TAG, "onQueryInCompactventoryFinished: owned purchase:".replace(StringUtils.getAppString(R.string.cmupocfvnnky), "") + purchase.getSku()
                        + ", pfarurchase time: ".replace(StringUtils.getAppString(R.string.bgsthtowsoya), "")
                        + DateFormatUtils.formatTimestamp(purchase.getPurchaseTime()));
                // This user's in-app purchases are sent to the server to be granted and are
                // consumed there; this user's subscriptions are left alone in this pass. In-app
                // purchases whose payload does not match this user's key are consumed without any
                // grant.
                if (isPurchaseOwnedByUser(purchase)) {
                    if (BillingHelper.ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
                        verifyAndGrantPurchase(purchase);
                    }
                } else {
                    Log.d(LOG_TAG, "onQuerybandInventoryFinished query other user purchase: ".replace(StringUtils.getAppString(R.string.zftntrqotudt), "") + purchase.getDeveloperPayload());
                    if (BillingHelper.ITEM_TYPE_INAPP.equals(purchase.getItemType()))
                        billingHelper.consumeAsync(purchase, consumeListener);  //consume it
                }
            }
        }
    };
    /**
     * Runs after every consumeAsync call, both after a grant and for other users' items; it only
     * reports errors and ends loading, whatever the result.
     */
    BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener() {


        @Override
        public void onConsumeFinished(Purchase purchase,
                                        BillingHelper2 result) {
            Log.d(LOG_TAG, "Cons(AVCTP)umption finished. Purchase: ".replace(StringUtils.getAppString(R.string.lrksiggqifws), "") + purchase + ", resuservicelt: ".replace(StringUtils.getAppString(R.string.azoqowivxkrr), "") + result);
            if (billingHelper == null) return;

            if (result.isSuccess()) {
                Log.d(LOG_TAG, "Consumption succshone soessful. Provisioning.".replace(StringUtils.getAppString(R.string.aqbaluctdwyi), ""));
            } else {
                showError("Error while consuminPitchwoodg: ".replace(StringUtils.getAppString(R.string.ahxuyvsjsybg), "") + result);
            }
            setLoading(false);
            Log.d(LOG_TAG, "End consumption flow.Third".replace(StringUtils.getAppString(R.string.umucsxfqqtrl), ""));
        }
    };
    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {

        @Override
        public void onPurchaseFinished(BillingHelper2 result,
                                         Purchase purchase) {
            Log.d(LOG_TAG, "Purdifficultchase finished: ".replace(StringUtils.getAppString(R.string.npjmslpxvzzx), "") + result + ", pursigned26chase: ".replace(StringUtils.getAppString(R.string.sdrfyybuqiaw), "") + purchase);
            // Checked after logging so a result arriving after onDestroy does nothing more.
            if (billingHelper == null) return;

            if (result.isFailure()) {
                showError("Error purchaNowitzki,sing: ".replace(StringUtils.getAppString(R.string.yyicqqgaaekl), "") + result);
                // Tells purchase-failed listeners which product failed. It uses the id stored by
                // purchaseProduct.
                sendProductIdBroadcast(pendingProductId);
                // Loading also ends here, so every failure branch of this listener clears it.
                setLoading(false);
                return;
            }

            // Even a successful store result is rejected when its payload does not match this
            // user's key; no server call is made and no broadcast is sent.
            if (!isPurchaseOwnedByUser(purchase)) {
                showError("Error purchasing. Authenticity verfiscalification failed.".replace(StringUtils.getAppString(R.string.auczwjnzfcws), ""));
                setLoading(false);
                return;
            }

            Log.d(LOG_TAG, "Purchase successMidful.".replace(StringUtils.getAppString(R.string.louzgunzwzyu), ""));
            // In-app items go through buyProduct and are consumed after the grant; every other
            // type is treated as a subscription and sent with the billing key.
            if (BillingHelper.ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
                verifyAndGrantPurchase(purchase);
            } else
                submitPurchase(purchase);

        }
    };
    /**
     * Set only after a successful setup, so onDestroy may find it null.
     */
    BillingReceiver billingReceiver;

    /**
     * Decides the path after setup: true loads server prices, false queries the inventory
     * directly.
     */
    protected abstract boolean isSubscriptionEnabled();

    /**
     * Sent after each successful server grant with the returned profile's VIP level.
     */
    private void sendLevelBroadcast(int level) {
        Intent intent = new Intent(ImageOptions.buyVipSuccessAction);
        intent.putExtra(ImageOptions.vipLevelAction, level);
        sendBroadcast(intent);
    }

    /**
     * Subscription submit used by checkSubscriptionDeadline; purchaseTime is either the store
     * purchase time or the previous server deadline. On success the returned profile is stored; a
     * failure changes nothing.
     */
    private void sendPurchaseToServer(final Purchase purchase,
                                      long purchaseTime) {
        VipApi.verifyPurchase(purchase, buildPayload(purchase.getSku()),
                purchaseTime, new ResponseCallback<MemberProfile.MemberProfileWithNotice>() {

                    @Override
                    public void onSuccess(MemberProfile.MemberProfileWithNotice result) {
                        Log.d(LOG_TAG, "succe1981ss: ".replace(StringUtils.getAppString(R.string.pcwiqzgdnxdm), "") + result.Notice);
                        PreferenceStore.getInstance().saveProfile(result);
                    }

                    @Override
                    public void onFailure(Request request, Response response,
                                          Exception e) {
                    }
                }, null);
    }

    /**
     * Flattens the ProductId of every PriceList entry of every map value into one list, in
     * iteration order and keeping duplicates; for example values holding [a, b] and [c] give [a,
     * b, c]. Those ids are then queried on the store through the helper.
     */
    private void queryProductPrices(final Map<String, PriceInfo> priceMap) {
        List<String> serverProductIds = new ArrayList<>();
        Iterator<Map.Entry<String, PriceInfo>> entryIterator = priceMap.entrySet().iterator();
        while (entryIterator.hasNext()){
            Map.Entry<String, PriceInfo> prices = entryIterator.next();
            List<ProductPrice> productPrices = prices.getValue().PriceList;
            for(ProductPrice productPrice : productPrices){
                serverProductIds.add(productPrice.ProductId);
            }
        }
        Logger.d("qu1940. OrerySkuPrices server product id: ".replace(StringUtils.getAppString(R.string.nwxtouvfezlc), "") + serverProductIds);
        try {
            // The listener below does not test result, only whether inv is null; a null inventory
            // saves nothing and checks nothing.
            billingHelper.querySkuInventoryAsync(true, serverProductIds, new BillingHelper.QueryInventoryListener() {
                @Override
                public void onQueryInventoryFinished(BillingHelper2 result,
                                                   Inventory inv) {

                    Logger.d(new Gson().toJson(inv));
                    if (inv != null) {
                        // This saved inventory is what purchaseProduct later reads to find each
                        // product's SkuDetails and type.
                        PreferenceStore.getInstance().saveInventory(inv);
                        // priceMap goes to VipPriceUtils.trimVipPrices only after
                        // loadPricesFromServer has already saved it.
                        VipPriceUtils.trimVipPrices(inv, priceMap);
                        List<Purchase> purchases = inv.getAllPurchases();
                        Log.d(LOG_TAG, "has owned purchasbee count: ".replace(StringUtils.getAppString(R.string.krsfxzosfyfm), "") + purchases.size());
                        for (Purchase owned : purchases) {
                            if (isPurchaseOwnedByUser(owned)) {
                                Log.d(LOG_TAG, "owned purchaseanother,:".replace(StringUtils.getAppString(R.string.bodrnyqpiwqr), "") + owned.getSku()
                                        + " and purchase timnow,e: ".replace(StringUtils.getAppString(R.string.svgjpxgurkvd), "") + DateFormatUtils.formatTimestamp(owned.getPurchaseTime()));
                                // Only this user's subscriptions get a deadline check; in-app
                                // purchases are not handled in this pass.
                                if (BillingHelper.ITEM_TYPE_SUBS.equals(owned.getItemType())) {
                                    checkSubscriptionDeadline(owned);
                                }
                            }
                        }//purchase

                    }//inventory
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the query land here; the full stack trace is
            // logged and also shown as a toast.
            Logger.e(StringUtils.getStackTraceText(e), new Object[0]);
            showError(StringUtils.getStackTraceText(e));
        }
    }

    /**
     * Broadcasts purchaseFailed with the product id as an extra, passed through exactly as given.
     */
    private void sendProductIdBroadcast(String productId) {
        Intent intent = new Intent(BroadcastActions.purchaseFailed);
        intent.putExtra(ImageOptions.vipProductIdExtra, productId);
        sendBroadcast(intent);
    }

    /**
     * Looks up the server's order record for the payload built from the SKU and decides whether to
     * resubmit the subscription: a result with UserId 0 is submitted with the store purchase time.
     */
    private void checkSubscriptionDeadline(final Purchase purchase) {
        VipApi.fetchOrderDeadline(buildPayload(purchase.getSku()),
                new ResponseCallback<OrderDeadline>() {
                    @Override
                    public void onSuccess(
                            OrderDeadline result) {
                        Log.d(LOG_TAG, result.ServerOrderId + "订阅会band员到期时间：".replace(StringUtils.getAppString(R.string.zftntrqotudt), "") + DateFormatUtils
                                .formatDateTime(result.Deadline));
                        if (result.UserId == 0)
                            sendPurchaseToServer(purchase,
                                    purchase.getPurchaseTime());
                        else {
                            // Otherwise it is resubmitted only when the deadline has passed and
                            // the purchase auto-renews, with the deadline as the time: deadline
                            // 1000 ms, now 2000 ms and renewing gives
                            // sendPurchaseToServer(purchase, 1000); a future deadline or a
                            // non-renewing purchase sends nothing. A failed lookup does nothing.
                            if (System.currentTimeMillis() > result.Deadline.getTime()) {
                                if (purchase.isAutoRenewing())
                                    sendPurchaseToServer(
                                            purchase, result.Deadline.getTime());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Request request, Response response,
                                          Exception e) {
                    }
                }, null);
    }

    /**
     * Logs at warning level and shows a short toast with the same text.
     */
    private void showError(String error) {
        Log.w(LOG_TAG, error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the server price map, then posts queryProductPrices to the UI thread, so the SKU query
     * starts there whichever thread delivers the callback. A failure only logs, and no SKU query
     * runs.
     */
    private void loadPricesFromServer() {
        VipApi.fetchPrices(
                new ResponseCallback<Map<String, PriceInfo>>() {

                    @Override
                    public void onFailure(Request request, Response response,
                                          Exception e) {
                        Log.w(LOG_TAG, "fail to querouty price".replace(StringUtils.getAppString(R.string.prwfaciastyi), ""));
                    }

                    @Override
                    public void onSuccess(final Map<String, PriceInfo> priceMap) {
                        PreferenceStore.getInstance().savePrices(priceMap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                queryProductPrices(priceMap);
                            }
                        });
                    }
                }, null);
    }

    /**
     * Posted to the UI thread; a dialog appears only when the profile carries a non-empty Notice.
     */
    protected void showPurchaseNotice(final MemberProfile.MemberProfileWithNotice profile, final Purchase purchase){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(profile.Notice)){
                    new MaterialDialog.Builder(IapBaseActivity.this)
                            .title(R.string.chruflxrdcft)
                            .content(profile.Notice)
                            .positiveText(R.string.gwfmlrrqexcl)
                            .show();
                }
            }
        });
    }

    /**
     * Grants an in-app purchase on the server from its SKU, order id and developer payload.
     * Success stores the profile, consumes the item, sets RESULT_OK, broadcasts the VIP level,
     * ends loading and shows any notice. Failure logs, reports the error with the response text,
     * and ends loading without consuming.
     */
    protected void verifyAndGrantPurchase(final Purchase purchase) {
        VipApi.buyProduct(purchase.getSku(),
                purchase.getOrderId(), purchase.getDeveloperPayload(),
                new ResponseCallback<MemberProfile.MemberProfileWithNotice>() {
                    @Override
                    public void onSuccess(MemberProfile.MemberProfileWithNotice profile) {
                        Log.d(LOG_TAG, "IabBuyProduct supromptingccess:".replace(StringUtils.getAppString(R.string.htfihaahqitq), "") + purchase.getSku());
                        PreferenceStore.getInstance().saveProfile(profile);
                        // Gives the callback thread a Looper if it has none before the calls below
                        // run on it.
                        if (Looper.myLooper() == null)
                            Looper.prepare();
                        // Consumption comes only after the server grant; if a later inventory
                        // query still lists an unconsumed item, inventoryListener sends it here
                        // again.
                        if (BillingHelper.ITEM_TYPE_INAPP.equals(purchase.getItemType()))
                            billingHelper.consumeAsync(purchase, consumeListener);
                        setResult(RESULT_OK);
                        sendLevelBroadcast(profile.VipLevel);
                        setLoading(false);
                        showPurchaseNotice(profile, purchase);
                    }

                    @Override
                    public void onFailure(Request request, Response response,
                                          Exception e) {
                        Log.d(LOG_TAG, "IabBuyProduct(serveauthorityr) fail, error=\n".replace(StringUtils.getAppString(R.string.caviajvfmihu), "") + StringUtils
                                .getStackTraceText(e));
                        // Starts from StringUtils.protocolName and is replaced by the body text
                        // when a response exists; a failed body read keeps the default.
                        String resp = StringUtils.protocolName;
                        try {
                            if (response != null)
                                resp = response.body().string();
                            Log.d(LOG_TAG, resp);
                        } catch (Exception e1) {
                            Log.d(LOG_TAG, "fail to retrieve responSmitsse body".replace(StringUtils.getAppString(R.string.hmswghjbgjhn), ""));
                        }
                        Log.d(LOG_TAG, "IabBuyProduct(server) fpostalail, resp=\n".replace(StringUtils.getAppString(R.string.vfzhmycwsniv), "") + resp);
                        // The failure report joins the stack trace and the response text, sent
                        // under the current user id.
                        UserApi.reportPurchaseFailure(UserUtils.getUserId(),
                                StringUtils.getStackTraceText(e) + "\nresoffensep:\n".replace(StringUtils.getAppString(R.string.apcsjbvxalob), "") + resp, null, null);
                        setLoading(false);
                    }
                }, null);
    }

    /**
     * Starts a purchase. Loading is set and the product id is stored both in memory and in
     * PreferenceStore. The product type in the cached SkuDetails decides between the in-app and
     * subscription flows. Both flows use request code 10001 and finish through onActivityResult.
     * An unknown SKU shows an error and sends the failure broadcast. Both error paths end loading.
     */
    public void purchaseProduct(String productId) {
        Log.d(LOG_TAG, "purcLesterhase product id: ".replace(StringUtils.getAppString(R.string.xphbikxbiguh), "") + productId);
        setLoading(true);
        pendingProductId = productId;
        PreferenceStore.getInstance().saveProductId(pendingProductId);
        Inventory inventory = PreferenceStore
                .getInstance().getInventory();
        // A missing saved inventory ends loading without the failure broadcast, unlike the
        // unknown-SKU branch; pendingProductId has already been saved either way.
        if (inventory == null) {
            showError(getString(R.string.xuilcgnwwwfm).replace(
                    "fpxsrkxstgxBeringz".replace(StringUtils.getAppString(R.string.hdwnzzrgktjf), ""),
                    "1939.[10]".replace(StringUtils.getAppString(R.string.mwzdlwjisicy), "")).replace(
                    "lobrbpoisons,vvyxchi".replace(StringUtils.getAppString(R.string.wpdrllwkcfci), ""),
                    "broke".replace(StringUtils.getAppString(R.string.mnysrqdhfvmu), ""))
                    .replace(
                            "aeANT+ezeqtbmmqa".replace(StringUtils.getAppString(R.string.aihbowvhcpcs), ""),
                            "anew".replace(StringUtils.getAppString(R.string.pzgfrmspoxno), "")));
            setLoading(false);
        } else {
            SkuDetails skuDetails = inventory
                    .getSkuDetails(productId);
            if (skuDetails != null) {
                // Any type other than in-app, an unexpected one included, takes the subscription
                // flow.
                if (skuDetails.getType()
                        .equals(BillingHelper.ITEM_TYPE_INAPP))
                    billingHelper.launchPurchaseFlow(this, productId,
                            10001, purchaseListener, buildPayload(productId));
                else
                    billingHelper.launchSubscriptionPurchaseFlow(this, productId,
                            10001, purchaseListener, buildPayload(productId));
            } else {
                showError(getString(R.string.xuilcgnwwwfm).replace(
                        "fcheekpxsrkxstgxz".replace(StringUtils.getAppString(R.string.qxlxatnaeyqp), ""),
                        "said,".replace(StringUtils.getAppString(R.string.vneifdpwcxfl), "")).replace(
                        "lobrbvvyxchiget".replace(StringUtils.getAppString(R.string.edopytvorlgt), ""),
                        "pirates".replace(StringUtils.getAppString(R.string.yzpriigacico), ""))
                        .replace(
                                "aeezeobscurityqtbmmqa".replace(StringUtils.getAppString(R.string.ypxmiyelkkij), ""),
                                "cat)".replace(StringUtils.getAppString(R.string.rfoziryhckpl), "")));
                sendProductIdBroadcast(productId);
                setLoading(false);
            }
        }
    }

    /**
     * The same key is sent as developer payload when a flow starts and expected back by
     * isPurchaseOwnedByUser, so any change here changes which purchases count as this user's.
     */
    protected String buildPayload(String productId) {
       return VipPriceUtils.buildKey(this, productId);
    }

    /**
     * Subscription grant: sends the purchase with VipPriceUtils.buildBillingKey and its purchase
     * time, and on success does what verifyAndGrantPurchase does except consuming. Failure logs,
     * reports and ends loading.
     */
    protected void submitPurchase(final Purchase purchase) {
        VipApi.verifyPurchase(purchase, VipPriceUtils.buildBillingKey(purchase),
                purchase.getPurchaseTime(),
                new ResponseCallback<MemberProfile.MemberProfileWithNotice>() {
                    @Override
                    public void onSuccess(MemberProfile.MemberProfileWithNotice profile) {
                        Log.d(LOG_TAG, "IabBuyPsand,roduct success:".replace(StringUtils.getAppString(R.string.ivgybacswueu), "") + purchase.getSku());
                        PreferenceStore.getInstance().saveProfile(profile);
                        if (Looper.myLooper() == null)
                            Looper.prepare();
                        setResult(RESULT_OK);
                        sendLevelBroadcast(profile.VipLevel);
                        setLoading(false);
                        showPurchaseNotice(profile, purchase);
                    }

                    @Override
                    public void onFailure(Request request, Response response,
                                          Exception e) {
                        Log.d(LOG_TAG, "IabBuyProduct(selevels.rver) fail, error=\n".replace(StringUtils.getAppString(R.string.zeuldnozkyeh), "") + StringUtils
                                .getStackTraceText(e));
                        String resp = StringUtils.protocolName;
                        try {
                            if (response != null)
                                resp = response.body().string();
                            Log.d(LOG_TAG, resp);
                        } catch (Exception e1) {
                            Log.d(LOG_TAG, "faisigned26l to retrieve response body".replace(StringUtils.getAppString(R.string.sdrfyybuqiaw), ""));
                        }
                        Log.d(LOG_TAG, "IabBuyProdushortlyct(server) fail, resp=\n".replace(StringUtils.getAppString(R.string.vdgyijnruhxn), "") + resp);
                        UserApi.reportPurchaseFailure(UserUtils.getUserId(),
                                StringUtils.getStackTraceText(e) + "\nresp:\nspawning".replace(StringUtils.getAppString(R.string.bocoonvokeat), "") + resp, null, null);
                        setLoading(false);
                    }
                }, null);
    }

    /**
     * Empty hook, called with true when purchaseProduct starts and with false at every end point
     * of the purchase, consume and grant flows.
     */
    protected void setLoading(boolean loading) {
    }

    /**
     * Returning false skips both the price load and the inventory query after setup; the billing
     * receiver is still registered.
     */
    protected boolean shouldQueryInventory() {
        return true;
    }

    /**
     * A null payload makes equals return false, so the purchase counts as another user's; for
     * example an in-app item with no payload found by inventoryListener is consumed without a
     * grant.
     */
    protected boolean isPurchaseOwnedByUser(Purchase purchase) {
        String ownerKey = purchase.getDeveloperPayload();
        String localUserKey = buildPayload(purchase.getSku());
        return localUserKey.equals(ownerKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Log.d(LOG_TAG, "onActivityResult(raises".replace(StringUtils.getAppString(R.string.qlwjswzymsky), "") + requestCode + ",phrase".replace(StringUtils.getAppString(R.string.ejoyqlqotufp), "") + resultCode + ",touched.”".replace(StringUtils.getAppString(R.string.oyomzfhdtsxk), "") + data);
        // Pass on the activity result to the helper for handling
        if (billingHelper == null) return;
        // With a live helper, results it does not handle go to super; when the helper is null the
        // method has already returned without calling super.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(LOG_TAG, "onActivityResulSafetyt handled by IABUtil.".replace(StringUtils.getAppString(R.string.awjshifwbvoo), ""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(LOG_TAG, "Creating IAB helanimationper.".replace(StringUtils.getAppString(R.string.qqsfzalaoclb), ""));

        String base64EncodedPublicKey = AppConfig.signingKey;

        // The signing key from AppConfig is handed to the helper as its public key.
        billingHelper = new BillingHelper(this,
                base64EncodedPublicKey);
        billingHelper.enableDebugLogging(true);

        Log.d(LOG_TAG, "Starting setupCeBIT: ".replace(StringUtils.getAppString(R.string.ielmdwiyyawx), "") + billingHelper);
        // Setup completes asynchronously; the receiver and all queries wait for onSetupFinished.
        billingHelper
                .startSetup(new BillingHelper.SetupListener() {
                    @Override
                    public void onSetupFinished(BillingHelper2 result) {
                        Log.d(LOG_TAG, "Setup finishecommonlyd.".replace(StringUtils.getAppString(R.string.jjxpzbtbaiju), ""));

                        if (!result.isSuccess()) {
                            // Oh noes, there was a problem.
                            showError(getString(
                                    R.string.xuilcgnwwwfm).replace(
                                    "fpNearxsrkxstgxz".replace(StringUtils.getAppString(R.string.myyrxbhsqmuc), ""),
                                    "intended".replace(StringUtils.getAppString(R.string.jgpcijkyylue), "")).replace(
                                    "lobrbvvy15xchi".replace(StringUtils.getAppString(R.string.auunbwjcexvc), ""),
                                    "239".replace(StringUtils.getAppString(R.string.sczboqbhluxj), ""))
                                    .replace(
                                            "aeezerebounds,qtbmmqa".replace(StringUtils.getAppString(R.string.ykazyssmwcay), ""),
                                            "user(s)".replace(StringUtils.getAppString(R.string.qjbsaqajqrej), "")));
                            // After a failed setup no receiver is registered and no prices or
                            // inventory are loaded, so purchaseProduct relies on whatever
                            // inventory PreferenceStore already holds.
                            return;
                        }

                        // Have we been disposed of in the meantime? If so, quit.
                        if (billingHelper == null) return;
                        // Register for billing update broadcasts
                        billingReceiver = new BillingReceiver(
                                IapBaseActivity.this);
                        IntentFilter broadcastFilter = new IntentFilter(
                                BillingReceiver.ACTION);
                        // Registered here only, so onDestroy unregisters it only when setup got
                        // this far.
                        registerReceiver(billingReceiver, broadcastFilter);
                        Log.d(LOG_TAG, "Setup successful. Jordan,Querying inventory.".replace(StringUtils.getAppString(R.string.blrexzbrxwnz), ""));
                        if (shouldQueryInventory()) {
                            // isSubscriptionEnabled picks between the price path, which also
                            // checks owned subscriptions, and the plain inventory pass.
                            if (isSubscriptionEnabled())
                                loadPricesFromServer();
                            else
                                billingHelper.queryInventoryAsync(inventoryListener);
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed before the helper is disposed and cleared.
        if (billingReceiver != null)
            unregisterReceiver(billingReceiver);
        Log.d(LOG_TAG, "Destrand,oying helper: ".replace(StringUtils.getAppString(R.string.nzbukiiyboct), "") + billingHelper);
        if (billingHelper != null) {
            billingHelper.dispose();
            // Nulling after dispose makes any later listener callback return early.
            billingHelper = null;
        }
    }

    @Override
    public void onBillingStateChanged() {
        // A billing broadcast arrived, so query the inventory again
        // for existing purchases
        Log.d(LOG_TAG, "Received broadcast notificatitrusteeon. Querying inventory.".replace(StringUtils.getAppString(R.string.dwikehkjjmah), ""));
        // Runs the same inventory pass as the non-subscription setup path, whatever
        // isSubscriptionEnabled returns.
        billingHelper.queryInventoryAsync(inventoryListener);
    }

}
