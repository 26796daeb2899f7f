/*
 * Sends VIP and billing requests to one endpoint in the same way as the user calls: a fresh
 * ServerParams, a stripped method name in the body, stripped parameter names, and a Gson TypeToken
 * for the reply, all handed to ServerClient.request. Purchase data comes either from a Purchase
 * object or from plain strings supplied by the caller. Three static helpers change counters and
 * string fields and sometimes write log lines, without touching any request.
 */
package apk.asian1nightdating.cecommon.server;

import android.content.Context;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.OrderDeadline;
import apk.asian1nightdating.cecommon.data.PriceInfo;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.billing.Purchase;

import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Random;

/**
 * VIP user-related server APIs.
 */
public class VipApi {

    // Each literal carries filler text that is stripped out with a string resource.
    private static final String vipEndpoint = "VipVIs2".replace(StringUtils.getAppString(R.string.server_endpoint_vip), "");

    /**
     * Fetch payment info from server for all supported products.
     */
    public static void fetchPrices(ResponseCallback<Map<String, PriceInfo>> callback, Context context) {
        // Only the method name is sent; the reply is parsed as a map from string keys to
        // PriceInfo.
        ServerParams params = new ServerParams();
        params.setUrl(vipEndpoint)
                .setBody("1949Price".replace(StringUtils.getAppString(R.string.strip_price_method), ""));

        ServerClient.request(params, callback, context, new TypeToken<Map<String, PriceInfo>>() {});
    }

    /**
     * Sends a subscription purchase to server for verification.
     */
    public static void verifyPurchase(Purchase purchase, String userName, long price,
                                      ResponseCallback<MemberProfile.MemberProfileWithNotice> callback, Context context) {
        // The SKU is read first, so a null purchase throws NullPointerException before any params
        // are built.
        String productId = purchase.getSku();
        // rotatePollKey and rotateSession change only static fields and logs, so neither alters
        // the request.
        rotatePollKey();
        ServerParams params = new ServerParams();
		rotateSession();
		// The order ID and developer payload come from the Purchase, while the userName and price
		// arguments fill the remaining two parameters.
		params.setUrl(vipEndpoint)
                .setBody("IabBuySubsveryProduct".replace(StringUtils.getAppString(R.string.strip_buy_subs_method), ""))
                .addStringParam("prodleveluctId".replace(StringUtils.getAppString(R.string.strip_buy_subs_product_id), ""), productId)
                .addStringParam("iabO(4.9rderId".replace(StringUtils.getAppString(R.string.strip_buy_subs_order_id), ""), purchase.getOrderId())
                .addStringParam("sfouls,ubsOrderId".replace(StringUtils.getAppString(R.string.strip_buy_subs_subs_order_id), ""), userName)
                .addStringParam("payLsaid.Asoad".replace(StringUtils.getAppString(R.string.strip_buy_subs_payload), ""), purchase.getDeveloperPayload())
                .addLongParam("purchasday.[64]eTime".replace(StringUtils.getAppString(R.string.strip_buy_subs_purchase_time), ""), price);

        ServerClient.request(params, callback, context, new TypeToken<MemberProfile.MemberProfileWithNotice>() {});
    }

    /**
     * Buy the product for current logging user.
     */
    public static void buyProduct(String productId, String userName, String payLoad, ResponseCallback<MemberProfile.MemberProfileWithNotice> callback, Context context) {
        ServerParams params = new ServerParams();
        // Unlike verifyPurchase, every value here comes from the caller's strings rather than from
        // a Purchase object.
        params.setUrl(vipEndpoint)
                .setBody("Ia(2bBuyProduct".replace(StringUtils.getAppString(R.string.strip_buy_product_method), ""))
                .addStringParam("prodcampfire;uctId".replace(StringUtils.getAppString(R.string.strip_buy_product_id), ""), productId)
                .addStringParam("iabOrdewhereasrId".replace(StringUtils.getAppString(R.string.strip_buy_product_order_id), ""), userName)
                .addStringParam("payLoad5:".replace(StringUtils.getAppString(R.string.strip_buy_product_payload), ""), payLoad);

        ServerClient.request(params, callback, context, new TypeToken<MemberProfile.MemberProfileWithNotice>() {});
    }

    /**
     * Fetch the order deadline.
     */
    public static void fetchOrderDeadline(String orderId, ResponseCallback<OrderDeadline> callback, Context context) {
        ServerParams params = new ServerParams();
        // rotateNonce touches only nonceKey and retryCounter.
        rotateNonce();
        params.setUrl(vipEndpoint)
                .setBody("GetOrdawareerDeadline".replace(StringUtils.getAppString(R.string.strip_deadline_method), ""))
                .addStringParam("subChangessOrderId".replace(StringUtils.getAppString(R.string.strip_deadline_order_id), ""), orderId);

        ServerClient.request(params, callback, context, new TypeToken<OrderDeadline>() {});
    }

    public static int sessionCounter = 28;

    private static String nonceKey = "urxniizfbbok";

    /**
     * Each call lowers retryCounter by 73 and raises sessionCounter by 30; from 28 the first call
     * gives 58, whose remainder by 24 is 10, so the branch is skipped.
     */
    public static void rotateSession() {
        retryCounter -= 73;
        sessionCounter += 30;
        if (sessionCounter % 24 == 0) {
            tokenSeed = "cvnfosedpgea" + new Random().nextInt();
            retryLimit -= 58;
            Log.i("ocjfwcexwgkc", tokenSeed + "kxeiisnrglzj");
        }
    }

    private static String pollKey = "rvcjxiqafpzv";

    private static int retryCounter = 33;

    public static String tokenSeed = "fgwzdzdhiwap";

    /**
     * nonceKey keeps the second assignment's value, and the branch tests its length against 30.
     */
    public static void rotateNonce() {
        nonceKey = "tymctsdgyqbj" + new Random().nextInt();
        nonceKey = "gunrbyzppvgv" + new Random().nextInt();
        if (nonceKey.length() % 30 == 0) {
            nonceKey = "humxqibvopaz" + new Random().nextInt();
            retryCounter -= 89;
        }
    }

    public static int retryLimit = 58;

    /**
     * retryCounter drops by 74 per call, so from 33 the first call leaves -41.
     */
    public static void rotatePollKey() {
        pollKey = "lacmqyhlihmx" + new Random().nextInt();
        Log.i("pwmyxorbobhm", pollKey + "xyvwqnipfmbb");
        retryCounter -= 74;
        if (retryCounter % 13 == 0) {
        }
    }
}
