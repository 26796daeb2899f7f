/*
 * Checks that ChoiceAdapter shows a Question's choices in list order, one row per choice, with
 * each row's text taken from ShortChoiceContent.
 */
package apk.asian1nightdating.cecommon.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.data.QuestionChoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChoiceAdapterTest {

    /**
     * Sets only the id and the short text, the two fields the adapter is checked on.
     */
    private static QuestionChoice choice(long id, String text) {
        QuestionChoice choice = new QuestionChoice();
        choice.ChoiceId = id;
        choice.ShortChoiceContent = text;
        return choice;
    }

    @Test
    public void listsTheQuestionsChoicesByTheirShortText() {
        Question question = new Question();
        question.Choices = Arrays.asList(choice(7, "yes"), choice(8, "no"));
        ChoiceAdapter adapter = new ChoiceAdapter(RuntimeEnvironment.getApplication(), question);

        // Position 1 is the second choice, so the row must show no; a new FrameLayout serves as
        // the parent the row is inflated against.
        TextView row = (TextView) adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.ce_inflater_single_question_answer_item_content);

        assertEquals(2, adapter.getCount());
        assertEquals(8, adapter.getChoice(1).ChoiceId);
        assertEquals("no", row.getText().toString());
        // A Question with no choices assigned must give a count of zero rather than throw.
        assertEquals(0, new ChoiceAdapter(RuntimeEnvironment.getApplication(), new Question()).getCount());
    }
}
