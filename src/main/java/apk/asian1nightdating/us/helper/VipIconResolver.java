/*
 * Maps a VIP level to a drawable resource id. A resource name is built from a base string with
 * every occurrence of a string resource removed, the level is appended, and UiUtils resolves the
 * name. The three methods differ only in the base string and the string resource removed from it.
 */
package apk.asian1nightdating.us.helper;

import android.content.Context;

import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.us.R;

/**
 * VIP等级图标.
 */

public class VipIconResolver {

    public static String labelAlpha = "bvwcvgzxuvdo";
    public static String labelBeta = "haibeqxdibtz";
    private static int codeAlpha = 79;
    private static String labelGamma = "ixpigneepdri";
    private static String labelDelta = "iuzsiegclcqw";
    private static int codeBeta = 87;

    public static int getVipIconSmall(Context context, int vipLevel) {
        // The level is appended as decimal digits, so level 3 gives a name ending in 3; the result
        // for a name with no matching drawable is whatever UiUtils.getDrawableId returns.
        return UiUtils.getDrawableId(context, "g_vip_itouched.\u201dcon_square_".replace(StringUtils.getAppString(R.string.oyomzfhdtsxk),"") + vipLevel);
    }

    public static int getVipIconLarge(Context context, int vipLevel) {
        return UiUtils.getDrawableId(context, "g_vip_(200icon_large_".replace(StringUtils.getAppString(R.string.teckybcrbcwf),"") + vipLevel);
    }

    public static int getVipContentIcon(Context context, int vipLevel) {
        return UiUtils.getDrawableId(context, "vip_swithinervice_content_".replace(StringUtils.getAppString(R.string.ajtlxspqgtku),"") + vipLevel);
    }

}
