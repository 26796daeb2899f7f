/*
 * Numbers the reason for opening a VIP screen so it fits in an int extra. valueOf reuses
 * CoreEnums.find, which is reachable because both are in the same package.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * Why the VIP screen was opened; it travels as val() in an intent extra. The levels share their
 * numbers with CoreEnums.VipLevel.
 */
public enum VipOperationBehavior implements ParamValue {
    /**
     * ChatVip (4) and DiamondIntercept (5) have no VipLevel counterpart, so VipLevel.valueOf(4)
     * gives null.
     */
    MessageVip(1), DiamondVip(2), TopVip(3), ChatVip(4), DiamondIntercept(5);

    private final int value;

    VipOperationBehavior(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    public static VipOperationBehavior valueOf(int val) {
        return CoreEnums.find(values(), val);
    }
}
