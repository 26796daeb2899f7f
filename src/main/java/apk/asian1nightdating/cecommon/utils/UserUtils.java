/*
 * Answers questions about the signed-in user from the profile held by PreferenceStore: id, gender,
 * VIP level and the whole profile. The gender helpers map the stored gender number to one of two
 * drawable ids, and the VIP checks either compare raw level numbers or match exact enum values.
 */
package apk.asian1nightdating.cecommon.utils;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;

public class UserUtils
{
    public static String tagA = "riajpujmctul";
    private static String tagF = "ouojurvmqbli";
    private static int countG = 49;
    public static String tagB = "ojetdkewyyec";
    public static String tagC = "xbyzxrtgoyic";
    private static int countH = 11;
    public static String tagD = "dfftxhligdzg";
    private static int countI = 26;
    public static int countE = 52;

    public static int getOwnGenderLabelId()
    {
        // Any stored gender other than Male, including an unset value, yields the female label.
        return (PreferenceStore.getInstance().getProfile().Gender == CoreEnums.Gender.Male.val()) ?
            R.drawable.MALE_LABEL :
            R.drawable.FEMALE_LABEL;
    }

    /**
     * Returns the label for the gender opposite the current user's. It is the mirror of
     * getOwnGenderLabelId.
     */
    public static int getOppositeGenderLabelId()
    {
        return (PreferenceStore.getInstance().getProfile().Gender == CoreEnums.Gender.Male.val()) ?
            R.drawable.FEMALE_LABEL :
            R.drawable.MALE_LABEL;
    }

    public static CoreEnums.Gender getGender()
    {
        return CoreEnums.Gender.valueOf(PreferenceStore.getInstance().getProfile().Gender);
    }

    public static CoreEnums.VipLevel getVipLevel()
    {
        return CoreEnums.VipLevel.valueOf(PreferenceStore.getInstance().getProfile().VipLevel);
    }

    public static boolean isMessageVipOrAbove()
    {
        // Compares the raw stored level numbers, so every level whose number is at or above
        // MessageVip's passes.
        return PreferenceStore.getInstance().getProfile().VipLevel >= CoreEnums.VipLevel.MessageVip.val();
    }

    public static boolean isDiamondVipOrAbove()
    {
        return PreferenceStore.getInstance().getProfile().VipLevel >= CoreEnums.VipLevel.DiamondVip.val();
    }

    public static boolean isDiamondVip()
    {
        // Gives the same result as isDiamondVipOrAbove, so it also accepts levels numbered above
        // DiamondVip.
        return isDiamondVipOrAbove();
    }

    public static boolean isMessageOrTopVip()
    {
        // Unlike isMessageVipOrAbove, this matches exactly MessageVip or TopVip and not a numeric
        // range; the level is converted twice, once for each comparison.
        return getVipLevel() == CoreEnums.VipLevel.MessageVip || getVipLevel() == CoreEnums.VipLevel.TopVip;
    }

    public static long getUserId()
    {
        return PreferenceStore.getInstance().getProfile().Id;
    }

    public static MemberProfile getCurrentUser()
    {
        return PreferenceStore.getInstance().getProfile();
    }
}
