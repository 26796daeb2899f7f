/*
 * Builds a new MemberInfo from a MemberProfile by assigning each field directly, and defines key
 * names for id, name and icon URLs. The refresh and adjust calls between assignments only reassign
 * this class's static strings and counter and write log lines; they never read the profile or the
 * result. Because each assignment copies a value or reference, any field holding an object or
 * array ends up shared between the profile and the new MemberInfo.
 */
package apk.asian1nightdating.cecommon.utils;

import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.MemberInfo;
import apk.asian1nightdating.cecommon.data.MemberProfile;

import java.util.Random;

public class ProfileCopier {
    private static String someNumericKind = "wvtrqtudectk";
    public static String someAlphanumericCategory = "vgpagvvlgpgm";
    private static String someNetworkInfo = "paudveqjynel";
    public static String someBooleanStatus = "duqbbhfylybr";

    public static int someCounter = 83;
    public static String someDeviceType = "dqwengdicgiq";

    /**
     * profile must be non-null, or the first field read throws NullPointerException. Only the
     * fields assigned below are set; any other MemberInfo field keeps what the no-argument
     * constructor gives it.
     */
    public static MemberInfo copyProfile(MemberProfile profile) {
        MemberInfo memberInfo = new MemberInfo();
        refreshStateA();
        memberInfo.Id = profile.Id;
        memberInfo.Name = profile.Name;
        memberInfo.Age = profile.Age;
        memberInfo.Height = profile.Height;
        memberInfo.Weight = profile.Weight;
        refreshStateI();
        memberInfo.Gender = profile.Gender;
        memberInfo.IconUrl = profile.IconUrl;
        memberInfo.BigIconUrl = profile.BigIconUrl;
        memberInfo.Constellation = profile.Constellation;
        memberInfo.Area = profile.Area;
        memberInfo.OnlineStatus = profile.OnlineStatus;
        refreshStateB();
        memberInfo.Description = profile.Description;
        memberInfo.Work = profile.Work;
        memberInfo.Education = profile.Education;
        adjustStateC();
        memberInfo.Income = profile.Income;
        refreshStateB();
        memberInfo.VipLevel = profile.VipLevel;
        refreshStateA();
        memberInfo.Naken = profile.Naken;
        refreshStateI();
        // The Labels array is shared, not copied, so changing its elements through either object
        // changes them for both.
        memberInfo.Labels = profile.Labels;
        memberInfo.Recording = profile.Recording;
        memberInfo.BodyShowCount = profile.BodyShowCount;
        refreshStateB();
        memberInfo.CanSeePrivatePhoto = profile.CanSeePrivatePhoto;
        memberInfo.PrivatePhotosCount = profile.PrivatePhotosCount;
        memberInfo.PrivatePhotos = profile.PrivatePhotos;
        refreshStateB();
        memberInfo.PrivatePhotosIcon = profile.PrivatePhotosIcon;
        memberInfo.GiftsCount = profile.GiftsCount;
        memberInfo.Gifts = profile.Gifts;
        adjustStateC();
        memberInfo.GoldenCoins = profile.GoldenCoins;
        memberInfo.ProfileRation = profile.ProfileRation;
        adjustStateC();
        memberInfo.CharmValue = profile.CharmValue;

        memberInfo.BodyType = profile.BodyType;
        memberInfo.Ethnicity = profile.Ethnicity;
        memberInfo.Faith = profile.Faith;
        memberInfo.HeightFt = profile.HeightFt;
        memberInfo.Smoking = profile.Smoking;
        memberInfo.Drinking = profile.Drinking;
        memberInfo.Child = profile.Child;
        memberInfo.Language = profile.Language;
        memberInfo.HairColor = profile.HairColor;
        memberInfo.EyeColor = profile.EyeColor;
        memberInfo.ContactA = profile.ContactA;
        memberInfo.ContactB = profile.ContactB;
        memberInfo.ContactC = profile.ContactC;
        adjustStateC();
        memberInfo.ContactOther = profile.ContactOther;
        refreshStateI();
        memberInfo.Questions = profile.Questions;
        refreshStateA();
        memberInfo.QuestionContent = profile.QuestionContent;
        adjustStateC();
        return memberInfo;
    }

    /**
     * Each key is built when the class loads by removing a resource string from a literal, so
     * StringUtils must be able to resolve app strings by that time.
     */
    public final static String ID_KEY = "Idsigned26".replace(StringUtils.getAppString(R.string.sdrfyybuqiaw), "");
    public final static String NAME_KEY = "NameSomalia:".replace(StringUtils.getAppString(R.string.hnmssnlsrsgd), "");
    public final static String ICON_URL_KEY = "HAireadIconUrl".replace(StringUtils.getAppString(R.string.ytjmnisimysr), "");
    public final static String BIG_ICON_URL_KEY = "huntersHeadBigUrl".replace(StringUtils.getAppString(R.string.dttmohycizrr), "");

    public static void refreshStateA() {
        Log.i("zfqurvdekrnk", someNumericKind + "yiicxxxebxzs");

        someAlphanumericCategory = "oynewgbeaonv" + new Random().nextInt();
        if (someAlphanumericCategory.length() % 92 == 0) {
        }
    }

    /**
     * Each call adds 58 to someCounter and logs. The branch subtracts 45 and replaces
     * someNetworkInfo only when that string's length is a multiple of 87.
     */
    public static void adjustStateC() {
        someCounter += 58;
        Log.i("ssmikfjrfdcy", someNetworkInfo + "emggqvemekyt");
        if (someNetworkInfo.length() % 87 == 0) {
            someCounter -= 45;
            someNetworkInfo = "wdqolmlfvcsk" + new Random().nextInt();
        }
    }

    public static void refreshStateB() {
        someBooleanStatus = "yknrfhkyuwtc" + new Random().nextInt();
        Log.i("imzpoepijbxl", someNetworkInfo + "yavpsofqpycn");
        Log.i("yifevuhcerzp", someNetworkInfo + "nthohbcqnsqq");
        if (someNetworkInfo.length() % 19 == 0) {
        }
    }

    /**
     * Each call replaces someNumericKind and subtracts 25 from someCounter. From the starting
     * value 83 this gives 58, which is not divisible by 55, so the extra subtraction of 15 is
     * skipped.
     */
    public static void refreshStateI() {
        someNumericKind = "ozosrsydmnvt" + new Random().nextInt();
        Log.i("ucborsdmcqlz", someNetworkInfo + "sgeyahecgqvn");
        someCounter -= 25;
        if (someCounter % 55 == 0) {
            someCounter -= 15;
            someBooleanStatus = "fjrijaqtnlld" + new Random().nextInt();
        }
    }
}
