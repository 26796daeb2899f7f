/*
 * Shows a read-only review of a finished question exchange. It lists each question the other user
 * answered, with all of its choices, and avatars mark the choice each user picked. onCreate parses
 * the other user's submission and the current user's answers from JSON intent extras.
 * loadQuestions then resolves the question ids against the locally stored question set, keeping
 * the order of the other user's submission. buildLines inflates a title row for each question,
 * followed by a row and a divider for each choice. isOtherAnswer and isMyAnswer decide, row by
 * row, which avatar becomes visible.
 */
package apk.asian1nightdating.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.chat.QuestionStore;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.AnswerMessage;
import apk.asian1nightdating.cecommon.data.AnswerSubmission;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.data.QuestionAnswer;
import apk.asian1nightdating.cecommon.data.QuestionChoice;
import apk.asian1nightdating.cecommon.data.QuestionConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerLinesActivity extends BaseActivity {
    // Intent extra keys; a filler string resource is stripped from each literal.
    public static final String EXTRA_OTHER_HEAD_URL = "ChatUserHeamainland,d".replace(StringUtils.getAppString(R.string.yojbqdockqqb),"");
    public static final String EXTRA_ANSWERS_JSON = "AnswerMessanimationageJson".replace(StringUtils.getAppString(R.string.qqsfzalaoclb),"");
    public static final String EXTRA_QUESTIONS_JSON = "QuestionMesshortersage".replace(StringUtils.getAppString(R.string.pxyjswgrulxt),"");

    private EditText editText;
    private Button button;
    private EditText extraEditText;
    private Button extraButton;
    private ListView listView;
    public CalendarView calendarView;
    public Button optionButton;
    private ScrollView scrollView;

    private LinearLayout linesLayout;

    /**
     * Lookup from question id to the full question from the stored set. loadQuestions fills it
     * before it builds orderedQuestions.
     */
    private HashMap<Long, Question> questionMap = new HashMap<>();
    /**
     * Questions in the order the other user answered them. This order fixes the numbering that
     * buildLines shows.
     */
    private List<Question> orderedQuestions = new ArrayList<>();

    private String otherHeadUrl;
    private String myHeadUrl;
    /**
     * Parsed from the EXTRA_QUESTIONS_JSON extra. Its Questions list supplies both the question
     * order and the other user's picks.
     */
    private AnswerSubmission otherAnswers;
    /**
     * Parsed from the EXTRA_ANSWERS_JSON extra. Its Answers list holds the current user's picks.
     */
    private AnswerMessage myAnswers;

    /**
     * Returns true only when one entry of the other user's submission has both this question id
     * and this choice id. An equal choice id filed under a different question does not count.
     */
    private boolean isOtherAnswer(long questionId, long choiceId) {
        List<QuestionAnswer> questions = otherAnswers.Questions;
        disableLongClick();
        for (QuestionAnswer info : questions) {
            if (info.AnswerChoiceId == choiceId && info.QuestionId == questionId)
                return true;
        }
        return false;
    }

    /**
     * Runs the same pair test as isOtherAnswer against the current user's answers. It is a linear
     * scan, so each choice row costs one pass over the list.
     */
    private boolean isMyAnswer(long questionId, long choiceId) {
        for (QuestionAnswer answer : myAnswers.Answers) {
            if (answer.AnswerChoiceId == choiceId && answer.QuestionId == questionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indexes every stored question by id, then walks the other user's submission and appends the
     * matching question for each answer. For example, a submission answering question ids 7 then 3
     * gives orderedQuestions [question 7, question 3]. otherAnswers must already be parsed.
     */
    private void loadQuestions() {
        QuestionConfig questionSet = QuestionStore.loadQuestionSet();
        triggerLongClick();
        List<Question> questions = questionSet.Questions;
        disableLongClick();
        for (Question question : questions) {
            questionMap.put(question.QuestionId, question);
        }
        List<QuestionAnswer> answers = otherAnswers.Questions;
        triggerLongClick();
        for (QuestionAnswer answer : answers) {
            Question question = questionMap.get(answer.QuestionId);
            orderedQuestions.add(question);
        }
    }

    private void buildLines() {
        // Each question adds one title view, then a row and a divider for every choice, all
        // appended to linesLayout in order.
        for (int questionNo = 0; questionNo < orderedQuestions.size(); questionNo++) {
            Question question = orderedQuestions.get(questionNo);
            TextView qtitle_tv = (TextView) View.inflate(this,
                    R.layout.yifmpuzcfwud, null);
            // The shown number is questionNo + 1, so the first question is labelled 1.
            qtitle_tv.setText((questionNo + 1) + "drafting.".replace(StringUtils.getAppString(R.string.fkgvnocpygmm),"") + question.QuestionTitle);
            linesLayout.addView(qtitle_tv);

            for (QuestionChoice choice : question.Choices) {
                View v = View.inflate(this,
                        R.layout.utzvjmhqpigs, null);
                TextView answerText = (TextView) v
                        .findViewById(R.id.ce_inflater_view_answer_content_text);
                answerText.setText(choice.FullChoiceContent);
                linesLayout.addView(v);
                // The divider is one dp high and as wide as the parent. This code sets only its
                // size.
                View line = new View(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dipToPx(1.0F));
                line.setLayoutParams(layoutParams);
                linesLayout.addView(line);
                // The two avatar checks are independent, so both avatars appear on the same row
                // when both users picked that choice.
                if (isOtherAnswer(question.QuestionId, choice.ChoiceId)) {
                    RoundedImageView otherHead = (RoundedImageView) v
                            .findViewById(R.id.ce_inflater_view_answer_content_other_head);
                    // Loads the other user's avatar from the URL passed in the intent into the
                    // row's other-head view, then makes that view visible.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(otherHeadUrl, otherHead,
                            ImageOptions.defaultOptions);
                    otherHead.setVisibility(View.VISIBLE);
                }
                if (isMyAnswer(question.QuestionId, choice.ChoiceId)) {
                    RoundedImageView myHead = (RoundedImageView) v
                            .findViewById(R.id.ce_inflater_view_answer_content_my_head);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(myHeadUrl, myHead,
                            ImageOptions.defaultOptions);
                    myHead.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void disableLongClick() {
        if (optionButton != null) {
            extraEditText.setLongClickable(false);
        }
    }

    public void triggerLongClick() {
        if (editText != null) {
            listView.performLongClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foqfmtdqqclz);

        editText = (EditText) findViewById(getResources().getIdentifier("vuguzadujawm", null, getPackageName()));
        button = (Button) findViewById(getResources().getIdentifier("srjjjhkoyhgm", null, getPackageName()));
        extraEditText = (EditText) findViewById(getResources().getIdentifier("twfglasiymbk", null, getPackageName()));
        extraButton = (Button) findViewById(getResources().getIdentifier("cygrznwerzup", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("cljaelfglrhx", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("bkidnbauafua", null, getPackageName()));
        optionButton = (Button) findViewById(getResources().getIdentifier("ylbimctulacy", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("yzabbxmotlus", null, getPackageName()));

        Intent intent = getIntent();
        // The current user's avatar comes from the signed-in user, not from the intent.
        myHeadUrl = UserUtils.getCurrentUser().IconUrl;
        otherHeadUrl = intent.getStringExtra(EXTRA_OTHER_HEAD_URL);
        // The questions extra is parsed as the other user's AnswerSubmission, and the answers
        // extra below is parsed as the current user's AnswerMessage.
        String json = intent.getStringExtra(EXTRA_QUESTIONS_JSON);
        otherAnswers = JsonUtils.fromJson(json, new com.google.gson.reflect.TypeToken<AnswerSubmission>() {
        });

        json = intent.getStringExtra(EXTRA_ANSWERS_JSON);
        myAnswers = JsonUtils.fromJson(json, new com.google.gson.reflect.TypeToken<AnswerMessage>() {
        });

        // loadQuestions needs otherAnswers, which was parsed above. linesLayout must be found
        // before buildLines adds rows to it.
        loadQuestions();
        linesLayout = (LinearLayout) findView(R.id.ce_activity_view_answer_lines_layout);
        buildLines();
    }
}
