/*
 * One choice of a question in short and full text, linked to it by QuestionId.
 */
package apk.asian1nightdating.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionChoice {
    @SerializedName("1")
    public long QuestionId;
    @SerializedName("2")
    public long ChoiceId;
    @SerializedName("3")
    public String ShortChoiceContent;
    @SerializedName("4")
    public String FullChoiceContent;
}
