/*
 * Holds a broadcast action name taken from BillingActivity so other code can refer to it without
 * that class; it cannot be instantiated.
 */
package apk.asian1nightdating.cecommon.base;

/**
 * Broadcast actions sent by the billing flows.
 */
public final class BroadcastActions {

	/** A VIP purchase failed: the one broadcast that BillingActivity and IapBaseActivity also send. */
	public static final String purchaseFailed = BillingActivity.BUY_VIP_FAIL_ACTION;

	private BroadcastActions() {
	}
}
