/*
 * Holds the full question set for one version and culture, with categories and questions as
 * separate lists linked by CategoryId.
 */
package apk.asian1nightdating.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionConfig {
    @SerializedName("1")
    public int Version;
    @SerializedName("2")
    public String Culture;
    @SerializedName("3")
    public List<QuestionCategory> Categories;
    @SerializedName("4")
    public List<Question> Questions;

    /**
     * Collects, in list order, every question whose CategoryId equals the category's, into a new
     * list that is empty when none match; category and Questions must be non-null.
     */
    public List<Question> getQuestionsByCategoryId(QuestionCategory category) {

        List<Question> questions = new ArrayList<>();

        for (Question question : Questions) {
            if (category.CategoryId == question.CategoryId) {
                questions.add(question);
            }
        }

        return questions;
    }
}
