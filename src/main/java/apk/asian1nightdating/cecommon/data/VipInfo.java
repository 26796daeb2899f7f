/*
 * Carries a VIP level, coin and charm counts, and three VIP-related timestamps.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.Date;

public class VipInfo {

    public int VipLevel;
    public int GoldenCoins;
    public int CharmValue;
    public Date TopVipTime;
    public Date DiamondVipTime;
    public Date MessageVipTime;
}
