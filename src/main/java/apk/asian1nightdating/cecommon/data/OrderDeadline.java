/*
 * Plain data with no logic; a fresh instance has UserId 0, the no-order value, until filled.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.Date;

/**
 * The server's record of a subscription order: UserId 0 means it has none.
 */
public class OrderDeadline {
    public String ServerOrderId;
    public long UserId;
    public Date Deadline;
}
