/*
 * Records the choice picked for one question as two ids, serialized under keys "1" and "2"; the
 * no-argument constructor leaves both at 0.
 */
package apk.asian1nightdating.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswer {
    @SerializedName("1")
    public long QuestionId;
    @SerializedName("2")
    public long AnswerChoiceId;

    public QuestionAnswer(){}

    public QuestionAnswer(long questionId, long answerId) {
        this.QuestionId = questionId;
        this.AnswerChoiceId = answerId;
    }
}
