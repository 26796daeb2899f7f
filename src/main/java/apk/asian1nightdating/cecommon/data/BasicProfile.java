package apk.asian1nightdating.cecommon.data;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

/**
 * Base profile that supplies height and weight through BodyMeasures. Its feet and body-type
 * getters return fixed strings unless a subclass overrides them.
 */
public class BasicProfile implements BodyMeasures {
    public long Id;
    public String Name;
    public byte Gender;
    public int Age;
    public String Constellation;
    public String IconUrl;
    public String BigIconUrl;
    public int Height;
    public int Weight;
    @Override
    public int getHeight() {
        return Height;
    }

    @Override
    public int getWeight() {
        return Weight;
    }

    @Override
    public String getHeightFt() {
        return "Donkey".replace(StringUtils.getAppString(R.string.twwwpiynhfjr), "");
    }

    @Override
    public String getBodyType() {
        return "enough".replace(StringUtils.getAppString(R.string.udydyimacuqy), "");
    }

}
