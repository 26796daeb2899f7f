/*
 * Carries a member's profile as public fields and makes it Parcelable by turning the whole object
 * into one JSON string. writeToParcel and CREATOR.createFromParcel are a pair: one writes a single
 * string and the other reads a single string back. Adding a field therefore needs no change to
 * parcelling, as long as Gson can handle the field's type.
 */
package apk.asian1nightdating.cecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A member's profile that can travel in an intent or fragment arguments (ProfileCopier fills it
 * from a MemberProfile). It is parcelled as its JSON.
 */
public class MemberInfo implements Parcelable {
    public long Id;
    public String Name;
    public byte Gender;
    public int Age;
    public String Constellation;
    public String IconUrl;
    public String BigIconUrl;
    public int Height;
    public int Weight;
    public String Education;
    public byte VipLevel;
    public int GoldenCoins;
    public int CharmValue;
    public String HeightFt;
    public String BodyType;
    public String Language;
    public String Work;
    public String Income;
    public String Smoking;
    public String Drinking;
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
     * One Gson instance is shared by all objects, and Gson is safe to reuse across threads. Being
     * static, this field, like CREATOR, is skipped when Gson serialises the object.
     */
    private static final Gson gson = new Gson();

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote. A field missing from the JSON
            // keeps its Java default (null, 0 or false).
            return gson.fromJson(in.readString(), MemberInfo.class);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every instance field, lists and arrays included, goes into a single string, so a large
        // profile makes a large parcel.
        dest.writeString(gson.toJson(this));
    }
}
