/*
 * Exercises BillingHelper against the InAppBillingService class on the test classpath. The tests
 * rely on every listener having run by the time its call returns, so results are read straight
 * after each call. Each listener appends to the shared results list, and the tests remove or read
 * entries in call order. setUp must see a successful setup before any query or purchase, and
 * dispose makes later work throw.
 */
package apk.asian1nightdating.cecommon.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import apk.asian1nightdating.cecommon.AppConfig;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingHelperTest {
    private BillingHelper helper;
    /**
     * Shared by all listeners: each callback appends its result and then any inventory or
     * purchase, so entries pair up in call order.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        // The helper gets AppConfig.signingKey; startSetup must report success here, or no test
        // runs.
        helper = new BillingHelper(RuntimeEnvironment.getApplication(), AppConfig.signingKey);
        helper.startSetup(new BillingHelper.SetupListener() {
            @Override
            public void onSetupFinished(BillingHelper2 result) {
                results.add(result);
            }
        });
        assertTrue(((BillingHelper2) results.remove(0)).isSuccess());
    }

    /**
     * Runs an inventory query for vip_1, with or without SKU details, asserts that it succeeded
     * and returns the inventory; it removes both entries, so results is empty again afterwards.
     */
    private Inventory query(boolean details) {
        helper.querySkuInventoryAsync(details, Collections.singletonList("vip_1"), new BillingHelper.QueryInventoryListener() {
            @Override
            public void onQueryInventoryFinished(BillingHelper2 result, Inventory inventory) {
                results.add(result);
                results.add(inventory);
            }
        });
        assertTrue(((BillingHelper2) results.remove(0)).isSuccess());
        return (Inventory) results.remove(0);
    }

    @Test
    public void theStoreSellsNothingAndEveryPurchaseEndsUnpaid() {
        Inventory inventory = query(true);
        assertTrue(inventory.getAllPurchases().isEmpty());
        assertFalse(inventory.hasDetails("vip_1"));
        assertNull(inventory.getSkuDetails("vip_1"));

        BillingHelper.PurchaseListener listener = new BillingHelper.PurchaseListener() {
            @Override
            public void onPurchaseFinished(BillingHelper2 result, Purchase purchase) {
                results.add(result);
                results.add(purchase);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Both purchase flows end at once with a failure and a null purchase, so the listener adds
        // four entries in this order.
        helper.launchPurchaseFlow(activity, "vip_1", 10001, listener, "key");
        helper.launchSubscriptionPurchaseFlow(activity, "vip_2", 10001, listener, "key");
        assertEquals(4, results.size());
        assertTrue(((BillingHelper2) results.get(0)).isFailure());
        assertNull(results.get(1));
        assertTrue(((BillingHelper2) results.get(2)).isFailure());
        assertNull(results.get(3));
        // The flows are over: a later activity result is not the helper's.
        assertFalse(helper.handleActivityResult(10001, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void anOwnedPurchaseThatDoesNotVerifyIsLeftOutButCanBeConsumed() throws Exception {
        String data = "{\"orderId\":\"GPA.2\",\"productId\":\"vip_1\",\"purchaseToken\":\"tok2\"}";
        // Registers an owned in-app purchase whose signature does not verify against the helper's
        // key; the query must leave it out of the inventory.
        InAppBillingService.addOwnedPurchase(BillingHelper.ITEM_TYPE_INAPP, data, "c2lnbmF0dXJl");
        assertTrue(query(false).getAllPurchases().isEmpty());

        BillingHelper.ConsumeListener listener = new BillingHelper.ConsumeListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, BillingHelper2 result) {
                results.add(result);
            }
        };
        // Consuming needs only the purchase type and JSON, with no signature, and still reports
        // success.
        helper.consumeAsync(new Purchase(BillingHelper.ITEM_TYPE_INAPP, data), listener);
        assertTrue(((BillingHelper2) results.get(0)).isSuccess());
    }

    @Test(expected = IllegalStateException.class)
    public void aDisposedHelperRefusesWork() {
        // After dispose, the next query must throw IllegalStateException.
        helper.dispose();
        query(false);
    }
}
