/*
 * Builds a screen of VIP purchase items for one operation behavior, which is read from the
 * launching intent. initContent finds the container and status views and stores the behavior, then
 * loadVipPrices takes the price map from PreferenceStore or, when that is null, fetches it and
 * continues on the UI thread. queryProductPrices tags each PriceInfo with the level parsed from
 * its map key, shows or hides the status line, and adds one item, a pair, or a spaced list
 * depending on the behavior. behavior must be set before prices are handled because both the
 * status check and the switch read it.
 */
package apk.asian1nightdating.us.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.PriceInfo;
import apk.asian1nightdating.cecommon.data.VipOperationBehavior;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.VipApi;
import apk.asian1nightdating.cecommon.ui.base.IapBaseActivity;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.widget.VipChatView;
import apk.asian1nightdating.us.widget.VipLevelItem;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Map;

public class BuyVipActivity extends IapBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for an optional short description; when it is present and non-empty, it is
     * set on every item this screen adds.
     */
    public static final String EXTRA_VIP_DESC = "diamondnon-SDP vip desc".replace(StringUtils.getAppString(R.string.usnfpuyyacjw), "");
    /**
     * Intent extra key carrying the behavior as an int code; when it is absent,
     * loadPricesFromServer throws.
     */
    public static final String EXTRA_VIP_BEHAVIOR = "opeTurkishration behavior".replace(StringUtils.getAppString(R.string.bsvwaebgoqnf), "");
    private VipOperationBehavior behavior;
    private TextView statusView;
    private LinearLayout levelContainer;

    /**
     * The description extra is read again for each item, so every item added gets the same text,
     * and an empty or missing extra leaves the item's own description untouched.
     */
    private void addVipItem(PriceInfo priceInfo) {
        VipLevelItem item = new VipLevelItem(this);
        item.setVipPrice(priceInfo);

        String desc = getIntent().getStringExtra(EXTRA_VIP_DESC);
        if (!StringUtils.isNullOrEmpty(desc)) {
            item.setShortDesc(desc);
        }
        levelContainer.addView(item);
    }

    /**
     * Children are appended in order: left item, then a VipChatView, then right item.
     */
    private void addVipItemPair(PriceInfo leftItem, PriceInfo rightItem) {
        addVipItem(leftItem);
        levelContainer.addView(new VipChatView(this));
        addVipItem(rightItem);
    }

    /**
     * Each price is followed by a full-width spacer 20dp high (-1 is MATCH_PARENT), so the last
     * item also gets one; two prices give four children: item, spacer, item, spacer.
     */
    private void addVipItems(PriceInfo[] vips) {
        for (PriceInfo p : vips) {
            addVipItem(p);

            View stub = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, UiUtils.dipToPx(this, 20.0F));
            stub.setLayoutParams(params);
            levelContainer.addView(stub);
        }
    }

    private void queryProductPrices(Map<String, PriceInfo> vipPrices) {
        // Keys must be numeric strings, since Integer.parseInt throws NumberFormatException
        // otherwise; a key of "3" sets that entry's VipLevel to 3.
        for (Map.Entry<String, PriceInfo> price : vipPrices.entrySet()) {
            price.getValue().VipLevel = Integer.parseInt(price.getKey());
        }
        CoreEnums.VipLevel currentLevel = UserUtils.getVipLevel();
        // The status line is hidden when the user already has TopVip or when the user's level
        // value equals the behavior's value; otherwise it is shown.
        if (currentLevel.val() == CoreEnums.VipLevel.TopVip.val()
                || currentLevel.val() == behavior.val()) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }

        // Prices are looked up by String.valueOf of a level value, the same form as the keys
        // parsed above; a behavior not listed here adds no items.
        switch (behavior) {
            case MessageVip:
                addVipItem(vipPrices.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val())));
                break;

            case DiamondVip:
                addVipItem(vipPrices.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val())));
                break;

            case TopVip:
                addVipItem(vipPrices.get(String.valueOf(CoreEnums.VipLevel.TopVip.val())));
                break;

            case ChatVip:
                addVipItemPair(
                        vipPrices.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val())),
                        vipPrices.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val())));
                break;

            case DiamondIntercept:
                PriceInfo diamond = vipPrices.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val()));
                PriceInfo topVip = vipPrices.get(String.valueOf(CoreEnums.VipLevel.TopVip.val()));
                // Diamond comes first, then top, each followed by the spacer that addVipItems
                // adds.
                addVipItems(new PriceInfo[]{diamond, topVip});
                break;
        }
    }

    /**
     * Cached prices are used at once, and a null map starts a fetch; the failure callback is
     * empty, so a failed fetch adds no items and leaves the status view as laid out.
     */
    private void loadVipPrices() {
        Map<String, PriceInfo> vipPrices = PreferenceStore.getInstance().getPrices();
        if (vipPrices == null) {
            VipApi.fetchPrices(new ResponseCallback<Map<String, PriceInfo>>() {
                @Override
                public void onFailure(Request request, Response response, Exception ex) {
                }

                @Override
                public void onSuccess(final Map<String, PriceInfo> vipPrices) {
                    // queryProductPrices changes views, which Android allows only on the UI
                    // thread, so the work is posted there from the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            queryProductPrices(vipPrices);
                        }
                    });
                }
            }, this);
        } else {
            queryProductPrices(vipPrices);
        }
    }

    /**
     * Reads the behavior code from the launching intent; no request is made here. The -1 default
     * marks a missing extra and turns into a NumberFormatException, and any other code is mapped
     * by VipOperationBehavior.valueOf.
     */
    private VipOperationBehavior loadPricesFromServer() {
        int behaviorCode = getIntent().getIntExtra(EXTRA_VIP_BEHAVIOR, -1);
        if (behaviorCode == -1) {
            throw new NumberFormatException("vfundip operation behavior exception".replace(StringUtils.getAppString(R.string.varqjlnjmfcp), ""));
        }
        return VipOperationBehavior.valueOf(behaviorCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.azppzltzivxy;
    }

    @Override
    protected boolean isSubscriptionEnabled() {
        return false;
    }

    @Override
    protected void initContent() {
        findViewById(R.id.buy_vip_back).setOnClickListener(this);
        levelContainer = (LinearLayout) findViewById(R.id.buy_vip_level_content);
        statusView = (TextView) findViewById(R.id.buy_vip_status);

        // Views are found first and behavior is set before loadVipPrices, because the cached path
        // calls queryProductPrices synchronously and that method reads both.
        behavior = loadPricesFromServer();
        loadVipPrices();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener; it closes the screen.
        if (view.getId() == R.id.buy_vip_back) {
            finish();
        }
    }
}
