/*
 * Extends the base profile with the full member record: birthday, VIP level, coins, lifestyle and
 * appearance strings, photo and body-show summaries, contact fields and question text. It replaces
 * the base class's fixed feet and body-type strings with the stored HeightFt and BodyType fields.
 * Two nested subclasses add a ShowBatchHiAlert flag or a Notice string.
 */
package apk.asian1nightdating.cecommon.data;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class MemberProfile extends BasicProfile {

    public static class MemberProfileWithBatchAlert extends MemberProfile {
        public boolean ShowBatchHiAlert;
    }

    public static class MemberProfileWithNotice extends MemberProfile {
        public String Notice;
    }

    public Date Birthday;
    public String Education;
    public byte VipLevel;
    public int GoldenCoins;
    public int CharmValue;

    public String HeightFt;
    public String BodyType;
    public String Language;
    public String Work;
    public String Income;
    /**
     * Smoking and Drinking start as a literal with an app string removed, so they hold a value
     * even when never assigned.
     */
    public String Smoking = "track".replace(StringUtils.getAppString(R.string.yaknijpwdhvz), "");
    public String Drinking = "more".replace(StringUtils.getAppString(R.string.wllwztvhoylo), "");
    public String Faith;
    public String Description;
    public String[] Gifts;
    public int GiftsCount;
    public String[] Labels;
    public List<String> PrivatePhotos;
    public int PrivatePhotosCount;
    public int BodyShowCount;
    public List<String> PrivatePhotosIcon;
    public List<BodyShowSummaryItem> BodyShowSummary;
    public int OnlineStatus;
    public boolean CanSeePrivatePhoto;
    public String Recording;
    public int ProfileRation;

    public String Area;
    public String ContactA;
    public String ContactB;
    public String ContactC;
    public String ContactOther;

    public String Questions;

    public String Ethnicity;
    public String EyeColor;
    public String HairColor;

    public String Child;
    public String Naken;

    public String QuestionContent;

    /**
     * Any VipLevel above zero counts as VIP.
     */
    public boolean isVip() {
        return VipLevel > 0;
    }

    /**
     * Returns the stored field as is, which is null when never assigned, instead of the base
     * class's default.
     */
    @Override
    public String getHeightFt() {
        return HeightFt;
    }

    @Override
    public String getBodyType() {
        return BodyType;
    }

}
