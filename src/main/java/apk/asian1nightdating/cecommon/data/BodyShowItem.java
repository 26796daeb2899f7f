/*
 * Holds plain public fields with no checks. Height and Weight feed the cm/kg display, and HeightFt
 * and BodyType the feet display that BodyMeasures describes, though this class does not implement
 * it.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * One body show: its poster's summary and how many likes it has.
 */
public class BodyShowItem {
    public long BodyShowId;
    public long UserId;
    public String UserName;
    public String HeadIcon;
    public String Area;
    public int Age;
    public int Height;
    public String HeightFt;
    public int Weight;
    public String BodyType;
    public int LoveCount;
    /** The shown photo (DetailBodyShowPager, ViewPhotosActivity). */
    public String PhotoUrl;
}
