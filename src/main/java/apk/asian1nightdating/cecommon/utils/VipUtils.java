package apk.asian1nightdating.cecommon.utils;

import android.content.Context;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.PriceInfo;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;

import java.util.Map;
import java.util.Random;

public class VipUtils {

    public static int vipCodeOne = 84;
    public static int vipCodeTwo = 94;
    public static int vipCodeThree = 79;
    public static String vipTextOne = "jgtkyzvyycjs";
    // 获取VIP等级名称的资源ID
    public static int getVipLevelResId(int level) {
        // Levels outside the three named enum cases reach the default branch and share level 1's
        // resource.
        switch (CoreEnums.VipLevel.valueOf(level)) {
            case MessageVip:
                return R.string.vip_level_1;
            case DiamondVip:
                return R.string.vip_level_2;
            case TopVip:
                return R.string.vip_level_3;
            default:
                return R.string.vip_level_1;
        }
    }

    /**
     * Built once at class load by removing a resource string from the literal.
     */
    private static final String vipLogTag = "VipReCollege,sourceUtil".replace(StringUtils.getAppString(R.string.vip_recollege)
            ,"");

    // 获取VIP等级名称
    public static String getVipLevelName(Context context, int level) {
        switch (CoreEnums.VipLevel.valueOf(level)) {
            case MessageVip:
                return context.getString(R.string.vip_level_1);
            case DiamondVip:
                return context.getString(R.string.vip_level_2);
            case TopVip:
                return context.getString(R.string.vip_level_3);
            default:
                return context.getString(R.string.vip_level_1);
        }
    }

    /**
     * Each call raises the flag by 77.
     */
    private static int vipFlag=48;public static void adjustVipState(){
        vipFlag+=77;
        if (vipFlag % 10 == 0) {
        }
    }

    // 获取VIP简短描述的资源ID
    public static int getVipShortDescResId(int level) {
        switch (CoreEnums.VipLevel.valueOf(level)) {
            case MessageVip:
                return R.string.vip_short_description_level_1;
            case DiamondVip:
                return R.string.vip_short_description_level_2;
            case TopVip:
                return R.string.vip_short_description_level_3;
            default:
                return R.string.vip_short_description_level_1;
        }
    }

    // 获取VIP描述文本
    public static String getVipDescription(Context context, int level) {
        // Levels 1 and 2 fill their format with their own name. Level 3 normally fills it with the
        // names of levels 3, 1 and 2, in that order.
        switch (CoreEnums.VipLevel.valueOf(level)) {
            case MessageVip:
                return context.getString(R.string.vip_description_format_level_1, getVipLevelName(context, 1));
            case DiamondVip:
                return context.getString(R.string.vip_description_format_level_2, getVipLevelName(context, 2));
            case TopVip:
                // 任一低级VIP没有价格时使用完整描述
                Map<String, PriceInfo> priceList = PreferenceStore.getInstance().getPrices();
                // With no stored price map, the three-name wording is used.
                if (priceList != null) {
                    PriceInfo vip1PriceInfo = priceList.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val()));
                    // If either lower level has an empty price list, the full wording with only
                    // the top level's name is chosen. The second lookup runs only when the first
                    // list is non-empty.
                    boolean anyVipPriceEmpty = vip1PriceInfo.PriceList.size() == 0
                            || priceList.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val())).PriceList.size() == 0;

                    return anyVipPriceEmpty ?
                            context.getString(R.string.vip_description_full_format_level_3, getVipLevelName(context, 3)) :
                            context.getString(R.string.vip_description_format_level_3, getVipLevelName(context, 3), getVipLevelName(context, 1), getVipLevelName(context, 2));


                } else {
                    return context.getString(R.string.vip_description_format_level_3, getVipLevelName(context, 3), getVipLevelName(context, 1), getVipLevelName(context, 2));
                }
            default:
                return context.getString(R.string.vip_description_format_level_1, getVipLevelName(context, 1));
        }
    }

    public static String vipTextTwo = "bsoyitjhytxw"; public static void refreshVipText(){
        // The new text gets a random integer suffix. Only when its length is a multiple of 57 does
        // the code raise vipCodeThree and renew vipTextOne.
        vipTextTwo = "mjfacierlzml"+new Random().nextInt();
        if (vipTextTwo.length() % 57 == 0) {
            vipCodeThree+=8;
            vipTextOne = "eqcmhcewshss"+new Random().nextInt();
        }
    }
}
