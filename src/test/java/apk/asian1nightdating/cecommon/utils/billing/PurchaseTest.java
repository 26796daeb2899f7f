package apk.asian1nightdating.cecommon.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.junit.Test;

public class PurchaseTest {

    @Test
    public void readsTheStoresPurchaseRecord() throws JSONException {
        Purchase purchase = new Purchase(BillingHelper.ITEM_TYPE_SUBS, "{\"orderId\":\"GPA.1\",\"packageName\":\"p\","
                + "\"productId\":\"vip_1\",\"purchaseTime\":1500000000000,\"purchaseState\":0,"
                + "\"developerPayload\":\"key\",\"purchaseToken\":\"tok\",\"autoRenewing\":true}");
        assertEquals(BillingHelper.ITEM_TYPE_SUBS, purchase.getItemType());
        assertEquals("GPA.1", purchase.getOrderId());
        assertEquals("vip_1", purchase.getSku());
        assertEquals(1500000000000L, purchase.getPurchaseTime());
        assertEquals("key", purchase.getDeveloperPayload());
        assertEquals("tok", purchase.getToken());
        assertTrue(purchase.isAutoRenewing());
    }

    @Test(expected = JSONException.class)
    public void rejectsARecordThatIsNotJson() throws JSONException {
        new Purchase(BillingHelper.ITEM_TYPE_INAPP, "not json");
    }
}
