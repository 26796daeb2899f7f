/*
 * Holds one billing outcome as an unchanging pair of response code and message; callers branch on
 * isSuccess or isFailure and log toString.
 */
package apk.asian1nightdating.cecommon.utils.billing;

/**
 * The outcome of a billing operation: the store's response code (0 is success; the helper's own
 * failures are negative) and a message for the log.
 */
public class BillingHelper2 {
    private final int response;
    private final String message;

    public BillingHelper2(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /**
     * Only code 0 counts as success, so every store error and every negative helper code makes
     * isFailure true.
     */
    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
