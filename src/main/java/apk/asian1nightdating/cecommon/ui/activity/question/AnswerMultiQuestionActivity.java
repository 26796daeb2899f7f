/*
 * Takes the current user through the questions another user answered, one at a time, then sends
 * the answers as a chat message and opens the match-rate screen. loadData reads the other user's
 * submission and ids from the intent and resolves each question and the other user's choice
 * against the stored question set. The action button alternates between a pick state, which shows
 * the choice list, and a reveal state, which shows both users' picks. currentIndex and the answers
 * list carry progress between clicks. After the last reveal, the answers and a match percentage go
 * to MessageService; on success the message is stored locally and MatchRateActivity starts.
 */
package apk.asian1nightdating.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.chat.QuestionStore;
import apk.asian1nightdating.cecommon.customview.ExpandableListView;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.AnswerMessage;
import apk.asian1nightdating.cecommon.data.AnswerSubmission;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.data.QuestionAnswer;
import apk.asian1nightdating.cecommon.data.QuestionChoice;
import apk.asian1nightdating.cecommon.data.QuestionConfig;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AnswerMultiQuestionActivity extends BaseActivity {

    // Intent extra keys; a filler string resource is stripped from each literal.
    public static final String EXTRA_QUESTIONS_JSON = "QuestionMes(ball),sage".replace(StringUtils.getAppString(R.string.bpsxvgbiufhr),"");
    public static final String EXTRA_OTHER_HEAD_URL = "myAAttributenswerView".replace(StringUtils.getAppString(R.string.dnaqphnmcnnp),"");
    public static final String EXTRA_USER_ID = "UserI3.5d".replace(StringUtils.getAppString(R.string.nwjwclvaxixy),"");
    public static final String EXTRA_QUESTION_MESSAGE_ID=     "fundMessageId".replace(StringUtils.getAppString(R.string.nojlcwokokfq),"");

    /**
     * Recipient of the answer message. It is 0 when the intent lacks the extra.
     */
    private long toUserId;
    /**
     * Id of the question message being answered. It is sent back inside the AnswerMessage and
     * marked read after a successful send.
     */
    private long questionMessageId = 0;
    private String otherHeadUrl;
    /**
     * Raw JSON of the other user's submission, kept so it can be forwarded unchanged to
     * MatchRateActivity.
     */
    private String questionsJson;
    private HashMap<Long, Question> questionMap = new HashMap<>();
    private List<Question> orderedQuestions = new ArrayList<>();
    /**
     * Maps each ordered question to the choice the other user picked. Every put and get in this
     * class uses the Question instances held in questionMap.
     */
    private HashMap<Question, QuestionChoice> otherChoices = new HashMap<>();
    /**
     * The current user's picks, one appended per confirm click, so the list order follows
     * orderedQuestions.
     */
    private List<QuestionAnswer> answers = new ArrayList<>();
    /**
     * Zero-based position in orderedQuestions of the question on screen. It starts at 0 to match
     * the first question shown in onCreate.
     */
    private int currentIndex;

    private StackView stackView;
    private Button focusButton;
    private StackView secondStackView;
    public VideoView videoView;
    public CheckBox checkBox;
    public CalendarView calendarView;
    public ListView listView;
    private VideoView secondVideoView;
    private TextView countText;
    private TextView titleText;
    private ExpandableListView choiceList;
    private TextView actionButton;
    private View answerArea;
    private ImageView otherHeadImage;
    private TextView otherAnswerText;
    private ImageView myHeadImage;
    private TextView myAnswerText;

    private AnswerSubmission otherAnswers;
    private ChoiceAdapter choiceAdapter;

    public void animateViews() {
        if (secondStackView != null) {
            listView.invalidate();
            videoView.animate();
            checkBox.animate();
        }
    }

    public void hideCalendar() {
        if (checkBox != null) {
            focusButton.requestFocus();
            calendarView.setVisibility(View.INVISIBLE);
            listView.showContextMenu();
            secondStackView.setBackgroundColor(0x42);
        }
    }

    public void refreshViews() {
        if (checkBox != null) {
            checkBox.invalidate();
            secondVideoView.setActivated(false);
            videoView.setLeft(51);
            calendarView.setVisibility(View.VISIBLE);
        }
    }

    public void disableStackLongClick() {
        if (videoView != null) {
            stackView.showContextMenu();
            calendarView.setLongClickable(false);
            stackView.onHoverChanged(true);
            stackView.setLongClickable(false);
        }
    }

    /**
     * Builds the local copy of a message that has been sent. The sender is the current user and
     * the recipient is toUserId. It is marked read, stamped with the current time, and takes the
     * id the server returned.
     */
    private ChatMessage buildMessage(long messageId, String messageContent, CoreEnums.MessageContentType contentType) {
        ChatMessage newMsg = new ChatMessage();
        animateViews();
        newMsg.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        animateViews();
        newMsg.UserId = UserUtils.getUserId();
        newMsg.MessageId = messageId;
        newMsg.ContentType = contentType.val();
        hideCalendar();
        newMsg.Readed = CoreEnums.DBReaded.Readed;
        newMsg.ToUserId = toUserId;
        PreferenceStore.reseedPrefixFB();
        newMsg.Time = new Date();
        animateViews();
        newMsg.Content = messageContent;
        disableStackLongClick();
        return newMsg;
    }

    /**
     * Fills the two texts of the reveal area, the other user's pick first and then the current
     * user's.
     */
    private void showAnswers(String otherAnswer, String myAnswer) {
        otherAnswerText.setText(otherAnswer);
        hideCalendar();
        myAnswerText.setText(myAnswer);
    }

    private Question getQuestion(long id) {
        return questionMap.get(id);
    }

    /**
     * Rebuilds a map from choice id to choice for the question on every call. It returns null when
     * the choice id is not among the question's choices.
     */
    private QuestionChoice getChoice(long id, long choiceId) {
        List<QuestionChoice> choices = questionMap.get(id).Choices;
        HashMap<Long, QuestionChoice> map = new HashMap<>();
        for (QuestionChoice choice : choices) {
            map.put(choice.ChoiceId, choice);
        }
        return map.get(choiceId);
    }

    private void loadData() {
        Intent intent = getIntent();
        questionsJson = intent.getStringExtra(EXTRA_QUESTIONS_JSON);
        otherHeadUrl = intent.getStringExtra(EXTRA_OTHER_HEAD_URL);
        animateViews();
        questionMessageId = intent.getLongExtra(EXTRA_QUESTION_MESSAGE_ID, 0);
        // A missing user id extra falls back to 0, like the question message id.
        toUserId = intent.getLongExtra(EXTRA_USER_ID, 0);

        // Both avatars load here, so they are in place before the first reveal shows.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(otherHeadUrl, otherHeadImage, ImageOptions.defaultOptions);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserUtils.getCurrentUser().IconUrl, myHeadImage, ImageOptions.defaultOptions);

        otherAnswers = JsonUtils.fromJson(questionsJson, new com.google.gson.reflect.TypeToken<AnswerSubmission>() {
        });

        // Every stored question is indexed by id before the submission is walked, so getQuestion
        // can resolve each answered id.
        QuestionConfig questionSet = QuestionStore.loadQuestionSet();
        List<Question> questions = questionSet.Questions;
        for (Question question : questions) {
            questionMap.put(question.QuestionId, question);
        }

        // With a null submission nothing is added to orderedQuestions, and onCreate then finishes
        // the screen.
        if (otherAnswers != null) {
            List<QuestionAnswer> questionAnswers = otherAnswers.Questions;
            for (QuestionAnswer answer : questionAnswers) {
                Question question = getQuestion(answer.QuestionId);
                orderedQuestions.add(question);
                otherChoices.put(question, getChoice(question.QuestionId, answer.AnswerChoiceId));
            }
            // Shows the first question's title with position 1.
            String content = getQuestion(orderedQuestions.get(0).QuestionId).QuestionTitle;
            showQuestion(content, 1);
        }
    }

    /**
     * Fills the two %s placeholders with the 1-based position and the total. For example, the
     * second of five questions gives 2 and 5.
     */
    private String formatCount(int index, int size) {
        return String.format("(%s/%s)terms.UN".replace(StringUtils.getAppString(R.string.xuhqciqjsenh),""), index, size);
    }

    private void showQuestion(String content, int index) {
        // The total is the submission size, which equals the size of orderedQuestions because
        // loadData adds one question per answer.
        countText.setText(formatCount(index, otherAnswers.Questions.size()));
        hideCalendar();
        titleText.setText(content);
    }

    private void showChoices(Question question) {
        // The adapter is created and attached once; later calls only swap in the next question.
        if (choiceAdapter == null) {
            choiceAdapter = new ChoiceAdapter();
            choiceList.setAdapter(choiceAdapter);
        }
        choiceAdapter.setQuestion(question);
    }

    private void setupListeners() {
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes straight into the current question's choice list,
                // as getItem does.
                long choiceId = choiceAdapter.getChoiceAt(i).ChoiceId;
                choiceAdapter.setSelectedChoiceId(choiceId);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible answer area means a reveal is on screen, so this click moves on;
                // otherwise the click confirms the pick.
                if (answerArea.getVisibility() == View.VISIBLE) {
                    // On the last question the reveal click sends everything instead of advancing.
                    if (currentIndex == orderedQuestions.size() - 1) {
                        AnswerMessage answerMsg = new AnswerMessage();
                        answerMsg.QuestionMessageId = questionMessageId;
                        answerMsg.Answers = answers;
                        answerMsg.MatchRate = calculateMatchRate();

                        sendAnswers(answerMsg);
                    } else {
                        // Switches back to the pick state. Resetting the selection to -1 makes the
                        // confirm branch ignore clicks until a choice of the new question is
                        // tapped.
                        choiceList.setVisibility(View.VISIBLE);
                        answerArea.setVisibility(View.GONE);
                        choiceAdapter.setSelectedChoiceId(-1L);
                        currentIndex+=1;
                        actionButton.setText(R.string.gwfmlrrqexcl);
                        Question question = getQuestion(orderedQuestions.get(currentIndex).QuestionId);
                        String content = question.QuestionTitle;
                        showQuestion(content, currentIndex + 1);
                        showChoices(question);
                    }
                } else {
                    // -1 means no choice has been tapped, so the click does nothing.
                    if (choiceAdapter.getSelectedChoiceId() != -1) {
                        choiceList.setVisibility(View.GONE);
                        answerArea.setVisibility(View.VISIBLE);
                        QuestionAnswer answer = new QuestionAnswer();
                        Question question = orderedQuestions.get(currentIndex);
                        answer.QuestionId = question.QuestionId;
                        answer.AnswerChoiceId = choiceAdapter.getSelectedChoiceId();
                        answers.add(answer);
                        // The other user's pick comes from otherChoices; the current user's pick
                        // is looked up by the selected choice id.
                        showAnswers(otherChoices.get(question).FullChoiceContent, getChoice(question.QuestionId, choiceAdapter.getSelectedChoiceId()).FullChoiceContent);
                        // The label tells the user whether the next click sends the answers or
                        // goes to the next question.
                        if (currentIndex == orderedQuestions.size() - 1) {
                            actionButton.setText(R.string.guonwgqamvbm);
                        } else {
                            actionButton.setText(R.string.yornlcmwfysp);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iaglqwgolydm);

        stackView = (StackView) findViewById(getResources().getIdentifier("djzcmvijobib", null, getPackageName()));
        focusButton = (Button) findViewById(getResources().getIdentifier("ksocprgmcley", null, getPackageName()));
        secondStackView = (StackView) findViewById(getResources().getIdentifier("ewseeyrhhozp", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("ystevxinxlmm", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("vncwttjbsjif", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("smxyycgqhvjg", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("eswcfflwadyt", null, getPackageName()));
        secondVideoView = (VideoView) findViewById(getResources().getIdentifier("pyhkcqsmstcl", null, getPackageName()));

        countText = (TextView) findView(R.id.ce_activity_answer_multi_question_count);
        titleText = (TextView) findView(R.id.ce_activity_answer_multi_question_title);
        actionButton = (TextView) findView(R.id.ce_activity_answer_multi_question_button);
        choiceList = (ExpandableListView) findView(R.id.ce_activity_answer_multi_question_choice);
        answerArea = findView(R.id.ce_activity_answer_multi_question_answer_area);
        otherHeadImage = (ImageView) findView(R.id.ce_activity_answer_multi_question_other_answer_head);
        otherAnswerText = (TextView) findView(R.id.ce_activity_answer_multi_question_other_answer_content);
        myHeadImage = (ImageView) findView(R.id.ce_activity_answer_multi_question_my_answer_head);
        myAnswerText = (TextView) findView(R.id.ce_activity_answer_multi_question_my_answer_content);

        loadData();
        // Without an AnswerSubmission in the extra there is no question to answer.
        if (orderedQuestions.isEmpty()) {
            finish();
            return;
        }
        // Shows the choices of the first question, matching currentIndex 0 and the title set in
        // loadData.
        showChoices(orderedQuestions.get(0));
        setupListeners();
    }

    /**
     * Counts answers whose choice id equals the other user's pick, multiplies by 100 and divides
     * by the question count with integer division. For example, 2 matches out of 3 gives 200 / 3 =
     * 66. onCreate has already made sure the count is not zero.
     */
    private int calculateMatchRate() {
        int count = 0;
        for (QuestionAnswer answer : answers) {
            if (otherChoices.get(getQuestion(answer.QuestionId)).ChoiceId == answer.AnswerChoiceId)
                count++;
        }

        return count * 100 / orderedQuestions.size();
    }

    private void sendAnswers(final AnswerMessage answerMsg) {
        // Serializes once, so the same JSON is sent, stored in the local message and forwarded to
        // the match-rate screen.
        final String json = JsonUtils.toJson(answerMsg);

        MessageService.sendMessageForced(toUserId, json, CoreEnums.MessageContentType.MultiQuestionAnswerJson, new ResponseCallback<MessageService.MessageResult>() {
            @Override
            public void onSuccess(MessageService.MessageResult data) {
                Log.d(BaseActivity.TAG, "d“Iata.MessageId:".replace(StringUtils.getAppString(R.string.mgahsnznndlq),"") + data.messageId);
                // The local copy takes the message id the server returned for the send.
                ChatMessage chatMessage = buildMessage(data.messageId, json, CoreEnums.MessageContentType.MultiQuestionAnswerJson);
                MessageManager.getInstance().addMessages(Collections.singletonList(chatMessage));
                // Marks the question message that was answered as read in the conversation with
                // toUserId.
                MessageManager.getInstance().markMessageRead(toUserId, answerMsg.QuestionMessageId);
                openMatchRate(json);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // After a failure the screen stays in the last reveal state, so another click on
                // the action button sends again.
                showToast(R.string.dboljjqtyhuu);
            }
        }, this);
    }

    /**
     * Passes the other user's avatar URL, the original submission JSON and the answers JSON, then
     * finishes this screen so Back does not return to the finished flow.
     */
    private void openMatchRate(String answersJson) {
        Intent mIntent = new Intent(this, MatchRateActivity.class);
        mIntent.putExtra(MatchRateActivity.userHeadExtra, otherHeadUrl);
        mIntent.putExtra(MatchRateActivity.questionExtra, questionsJson);
        hideCalendar();
        mIntent.putExtra(MatchRateActivity.answerJsonExtra, answersJson);
        startActivity(mIntent);
        PreferenceStore.reseedPrefixE();
        finish();
        refreshViews();
    }

    /**
     * Lists the choices of one question and shows a marker on the selected one. The selection is
     * kept as a choice id, not as a row position.
     */
    private class ChoiceAdapter extends BaseAdapter {
        private Question question;
        /**
         * -1 means no choice is selected.
         */
        private long selectedChoiceId = -1;

        public void setQuestion(Question question) {
            this.question = question;
            // Redraws the rows for the new question.
            notifyDataSetChanged();
        }

        public void setSelectedChoiceId(long selectedChoiceId) {
            this.selectedChoiceId = selectedChoiceId;
            notifyDataSetChanged();
        }

        public long getSelectedChoiceId() {
            return selectedChoiceId;
        }

        public QuestionChoice getChoiceAt(int position) {
            return question.Choices.get(position);
        }

        @Override
        public int getCount() {
            // Shows no rows until setQuestion has been called.
            return question == null ? 0 : question.Choices.size();
        }

        @Override
        public Object getItem(int position) {
            return getChoiceAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list passes one in and inflates a new row only
            // otherwise.
            if (convertView == null) {
                convertView = View.inflate(AnswerMultiQuestionActivity.this, R.layout.qeluqntmahbh, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.ce_inflater_question_choice_item_title);
            ImageView icon = (ImageView) convertView.findViewById(R.id.ce_inflater_question_choice_item_icon);

            QuestionChoice choice = getChoiceAt(position);
            title.setText(choice.FullChoiceContent);
            if (choice.ChoiceId == selectedChoiceId) {
                icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the layout, so the text does not shift when
                // the selection changes.
                icon.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }
}
