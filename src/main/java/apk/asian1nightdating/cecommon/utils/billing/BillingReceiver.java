/*
 * Turns a system broadcast into a callback: whoever registers this receiver for ACTION gets
 * onBillingStateChanged on every matching broadcast, and the intent's contents are never read.
 */
package apk.asian1nightdating.cecommon.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's broadcast that the purchases changed outside the app, and tells its
 * callback to query them again.
 */
public class BillingReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public interface BillingCallback {
        void onBillingStateChanged();
    }

    private final BillingCallback callback;

    public BillingReceiver(BillingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The callback is called without a null check, so the constructor must be given a non-null
        // one.
        callback.onBillingStateChanged();
    }
}
