/*
 * Pairs a free-text content string with a list of question answers; Gson reads and writes the two
 * fields under the keys "1" and "2".
 */
package apk.asian1nightdating.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerSubmission {
    @SerializedName("1")
    public String Content;
    @SerializedName("2")
    public List<QuestionAnswer> Questions;

    public AnswerSubmission(){}

    public AnswerSubmission(String content, List<QuestionAnswer> questions) {
        this.Content = content;
        this.Questions = questions;
    }
}
