/*
 * Names a question category and its icon; Gson maps the fields to keys "1" to "3".
 */
package apk.asian1nightdating.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionCategory {
    @SerializedName("1")
    public long CategoryId;
    @SerializedName("2")
    public String CategoryName;
    @SerializedName("3")
    public String CategoryIcon;
}
