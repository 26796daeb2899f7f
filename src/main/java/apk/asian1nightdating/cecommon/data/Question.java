/*
 * A question with its category, title and choices, serialized by Gson under keys "1" to "4".
 */
package apk.asian1nightdating.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {
    @SerializedName("1")
    public long CategoryId;
    @SerializedName("2")
    public long QuestionId;
    @SerializedName("3")
    public String QuestionTitle;
    @SerializedName("4")
    public List<QuestionChoice> Choices;

    /**
     * Scans Choices linearly and returns the first choice with a matching ChoiceId, or null if
     * none matches.
     */
    public QuestionChoice getQuestionChoice(long choiceId) {

        for (QuestionChoice choice : Choices) {
            if (choice.ChoiceId == choiceId) {
                return choice;
            }
        }
        return null;
    }
}
