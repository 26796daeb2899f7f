/*
 * Lets a member answer profile questions, grouped by category, and sends the answers to the server
 * as a list on the profile. onCreate binds the views and adapters, then loadCategories fills the
 * category grid from the stored question set or a server fetch, and loadSavedQuestions restores
 * earlier answers from the current profile. Tapping a category loads its questions into the
 * expandable list. Tapping a choice updates selectedChoices, the question-id-to-choice-id map that
 * both adapters read to draw ticks. The title bar's right area submits that map; the
 * custom-question line opens a text input for members at or above Diamond VIP, and sends everyone
 * else to the subclass hook onVipRequired.
 */
package apk.asian1nightdating.cecommon.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.chat.QuestionStore;
import apk.asian1nightdating.cecommon.customview.ExpandedExpandableListView;
import apk.asian1nightdating.cecommon.customview.ExpandedGridView;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.data.QuestionAnswer;
import apk.asian1nightdating.cecommon.data.QuestionCategory;
import apk.asian1nightdating.cecommon.data.QuestionChoice;
import apk.asian1nightdating.cecommon.data.QuestionConfig;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.ui.activity.profile.InputTextActivity;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Abstract: a subclass must supply onVipRequired and may override onTitleBarReady; the class is
 * its own grid item listener and child click listener.
 */
public abstract class MultiQuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {

    private final static String TAG = MultiQuestionActivity.class.getSimpleName();

    public GridView gridView;
    private Button expandButton;
    private ScrollView scrollView;
    private StackView stackView;
    private ExpandedGridView categoryList;
    private ExpandedExpandableListView questionList;
    private TextView myChoiceHintView;
    private TextView selectedCountView;
    private TextView questionContentView;

    /**
     * Keys are question ids and values are choice ids, so each question holds at most one answer,
     * and size() is the count of answered questions shown in the hint and checked by the cap in
     * recordChoice.
     */
    private HashMap<Long, Long> selectedChoices = new HashMap<>();

    private CategoryAdapter categoryAdapter;
    private QuestionChoiceAdapter choiceAdapter;
    /**
     * Null until loadCategories fills it from the store or the fetch; loadQuestionsForCategory
     * reads it, and that can only run after categories have been shown.
     */
    private QuestionConfig categoryData;

    /**
     * Hook called as the last step of onCreate, after the views, adapters and data loads are set
     * up; empty by default.
     */
    protected void onTitleBarReady(TitleBarView titleBarView) {

    }

    /**
     * The position comes from the category grid, which uses categoryAdapter, so it indexes the
     * same list; PreferenceStore.reseedPrefixF runs before each lookup.
     */
    private List<Question> loadQuestionsForCategory(int position) {
        QuestionCategory category = categoryAdapter.getCategory(position);
        PreferenceStore.reseedPrefixF();
        return categoryData.getQuestionsByCategoryId(category);
    }

    // At most 10 questions can be answered; an answered question can still change its choice
    private void recordChoice(Question question, QuestionChoice choice) {
        if (selectedChoices.size() < 10 || selectedChoices.containsKey(question.QuestionId)) {
            selectedChoices.put(question.QuestionId, choice.ChoiceId);
        }
    }


    /**
     * Categories are appended to the adapter first, then the panel is revealed and the adapter
     * attached, so the grid shows the full list on its first draw.
     */
    private void showCategories(QuestionConfig data) {
        categoryAdapter.addCategories(data.Categories);
        showQuestionPanel();
        categoryList.setAdapter(categoryAdapter);
    }

    /**
     * Passes for any level whose val() is at least DiamondVip's, so higher levels also qualify.
     */
    private boolean isDiamondVip() {
        return UserUtils.getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val();
    }

    private void loadCategories() {
        // The assignment inside the condition means a stored question set is used as is, and the
        // server is only asked (with 0 as first argument) when the store returns null.
        if ((categoryData = QuestionStore.loadQuestionSet()) == null) {
            MessageService.updateQuestionsLibrary(0, new ResponseCallback<QuestionConfig>() {
                @Override
                public void onSuccess(QuestionConfig data) {
                    categoryData = data;
                    // showCategories touches views, so the fetched data is posted to the UI thread
                    // rather than used inside the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(data);
                        }
                    });
                }

                // A failed fetch leaves the category list empty and shows a message.
                @Override
                public void onFailure(com.squareup.okhttp.Request request, com.squareup.okhttp.Response response, Exception exception) {
                    showMessage(R.string.dboljjqtyhuu);
                }
            }, this);
        } else {
            showCategories(categoryData);
        }
    }

    /**
     * profile.Questions is a JSON list of QuestionAnswer; each entry is looked up in
     * QuestionStore, added to the shown list and put in selectedChoices. For example, two saved
     * answers show those two questions with ticks, and a count of 2.
     */
    private void loadSavedQuestions() {
        MemberProfile profile = UserUtils.getCurrentUser();
        String questionsJson = profile.Questions;
        if (!StringUtils.isNullOrEmpty(questionsJson)) {
            List<QuestionAnswer> questions = JsonUtils.fromJson(questionsJson, new TypeToken<List<QuestionAnswer>>() {
            });
            List<Question> templQuestions = new ArrayList<>();
            for (QuestionAnswer q : questions) {
                Question question = QuestionStore.findQuestion(q.QuestionId);
                templQuestions.add(question);
                // Stores the id read from the matched choice object, not the raw AnswerChoiceId
                // from the JSON.
                selectedChoices.put(question.QuestionId, question.getQuestionChoice(q.AnswerChoiceId).ChoiceId);
            }
            // The saved questions replace whatever the choice list held, so until a category is
            // tapped the list shows only answered questions.
            choiceAdapter.setQuestions(templQuestions);
            showQuestionList();
            updateSelectedCount();
        }
        // Any custom question text from the profile is shown even when no answers were saved.
        String questionContent = profile.QuestionContent;
        if (!StringUtils.isNullOrEmpty(questionContent)) {
            questionContentView.setText(questionContent);
        }
    }

    private void submitAnswers() {
        // With nothing selected and no saved answers no request is sent and no result is set, so
        // the caller receives RESULT_CANCELED. Clearing saved answers sends the empty list.
        if (selectedChoices.isEmpty() && StringUtils.isNullOrEmpty(UserUtils.getCurrentUser().Questions)) {
            finish();
        } else {
            // One QuestionAnswer per map entry; HashMap iteration order is not fixed, so the order
            // of the sent list is not either.
            List<QuestionAnswer> answers = new ArrayList<>();
            for (Map.Entry<Long, Long> q : selectedChoices.entrySet()) {
                long questionId = q.getKey();
                long choiceId = q.getValue();
                answers.add(new QuestionAnswer(questionId, choiceId));
            }
            // The field name is the literal with each occurrence of a resource string removed; the
            // answers go as JSON, and the server replies with the updated profile.
            UserApi.setProfileField("quwithholdestions".replace(StringUtils.getResourceString(R.string.aurwswcobnlj), ""), JsonUtils.toJson(answers), new ResponseCallback<MemberProfile>() {
                @Override
                public void onSuccess(MemberProfile profile) {
                    // On success the returned profile is stored locally, RESULT_OK is set for the
                    // caller and the screen closes; on failure it stays open with the member's
                    // choices kept.
                    PreferenceStore.getInstance().saveProfile(profile);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(com.squareup.okhttp.Request request, com.squareup.okhttp.Response response, Exception exception) {
                    showMessage(R.string.dboljjqtyhuu);
                }
            }, this);
        }
    }

    /**
     * Called when a member below Diamond VIP taps the custom-question line.
     */
    protected abstract void onVipRequired();

    /**
     * Swaps the "my choice" hint for the selected-count text; the visibility checks skip calls
     * that would change nothing.
     */
    private void showQuestionList() {
        if (myChoiceHintView.getVisibility() != View.GONE) {
            myChoiceHintView.setVisibility(View.GONE);
        }
        if (selectedCountView.getVisibility() != View.VISIBLE) {
            selectedCountView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The hint is a string resource followed by the map size formatted into a pattern made by
     * removing a resource string from a literal; with 3 answered questions the count inserted is
     * 3.
     */
    private void updateSelectedCount() {
        String hint = getString(R.string.ycnpijcrhaxn) + String.format(" (%s/1Deputy0)".replace(StringUtils.getResourceString(R.string.ffqcmkfdeuqq), ""),
                selectedChoices.size());
        showQuestionPanel();
        selectedCountView.setText(hint);
    }

    /**
     * Does nothing when the view looked up by name for expandButton was not found, because
     * scrollView is only touched when expandButton is not null.
     */
    public void showQuestionPanel() {
        if (expandButton != null) {
            scrollView.onHoverChanged(false);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the one used when opening InputTextActivity from the
        // custom-question line.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            // An empty or missing input is replaced by a default string resource, so some text is
            // always sent and shown.
            String selfDefinedQuestion = data.getStringExtra(InputTextActivity.EXTRA_INPUT_TEXT);
            if (StringUtils.isNullOrEmpty(selfDefinedQuestion)) {
                selfDefinedQuestion = getString(R.string.gkyeymyyvbkc);
            }
            // The custom text goes through setDeviceProfile under a field name made the same way
            // as in submitAnswers; on success the returned profile is stored.
            UserApi.setDeviceProfile("Yiquestion_content".replace(StringUtils.getResourceString(R.string.qdsmdjbscort), ""), selfDefinedQuestion, new ResponseCallback<MemberProfile>() {
                @Override
                public void onSuccess(MemberProfile profile) {
                    PreferenceStore.getInstance().saveProfile(profile);
                }

                @Override
                public void onFailure(com.squareup.okhttp.Request request, com.squareup.okhttp.Response response, Exception exception) {
                    showMessage(R.string.dboljjqtyhuu);
                }
            }, this);
            // The text is shown at once, whatever the outcome of the request; a failure shows a
            // message.
            questionContentView.setText(selfDefinedQuestion);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition indexes the question list currently in the adapter, which may be a
        // category's questions or the restored saved ones.
        Question question = choiceAdapter.getQuestion(groupPosition);
        QuestionChoice choice = choiceAdapter.getChoice(groupPosition, childPosition);
        // Tapping the choice that is already chosen clears the answer for that question; tapping
        // another choice replaces it; a new answer is subject to the cap.
        if (selectedChoices.containsKey(question.QuestionId)) {
            Long choiceId = selectedChoices.get(question.QuestionId);
            // The stored Long is unboxed for the compare, so equal ids match even when they are
            // different Long objects.
            if (choice.ChoiceId == choiceId.longValue()) {
                selectedChoices.remove(question.QuestionId);
            } else {
                recordChoice(question, choice);
            }
        } else {
            recordChoice(question, choice);
        }

        // Redraws the ticks in group and child rows, then refreshes the count text.
        choiceAdapter.notifyDataSetChanged();
        updateSelectedCount();
        // Returning false leaves the click unconsumed, so the list still does its default
        // handling.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opluywaendvo);
        // These four views are found by resource name through getIdentifier; a name with no match
        // gives id 0 and a null view.
        gridView = (GridView) findViewById(getResources().getIdentifier("rfqwdgtwbfuk", null, this.getPackageName()));
        expandButton = (Button) findViewById(getResources().getIdentifier("znntctuskkch", null, this.getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("icegncvwiuhg", null, this.getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("vzwvtosuuyti", null, this.getPackageName()));

        categoryList = findView(R.id.c_activity_setting_multi_question_categories);
        questionList = findView(R.id.c_activity_setting_multi_question_list);
        myChoiceHintView = findView(R.id.c_activity_setting_multi_question_my_choice_hint_view);
        selectedCountView = findView(R.id.c_activity_setting_multi_question_selected_choice_count);
        questionContentView = findView(R.id.c_activity_setting_multi_question_ly_text);

        TitleBarView titleBarView = findView(R.id.c_activity_setting_multi_question_title_bar);
        titleBarView.onBarShown();
        titleBarView.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers();
            }
        });
        categoryList.setOnItemClickListener(this);
        // Both adapters are created before loadCategories and loadSavedQuestions run, because both
        // of those methods use them.
        categoryAdapter = new CategoryAdapter(this);
        choiceAdapter = new QuestionChoiceAdapter(this);
        questionList.setAdapter(choiceAdapter);
        questionList.setOnChildClickListener(this);
        // Opens InputTextActivity with request code 10 for Diamond VIP members and above; others
        // go to onVipRequired.
        findView(R.id.c_activity_setting_multi_question_ly_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDiamondVip()) {
                    Intent intent = new Intent(MultiQuestionActivity.this, InputTextActivity.class);
                    startActivityForResult(intent, 10);
                } else {
                    onVipRequired();
                }
            }
        });

        // Categories load before saved answers; the saved answers fill the question list and the
        // count, and the categories fill the grid.
        loadCategories();
        loadSavedQuestions();

        onTitleBarReady(titleBarView);
    }

    /**
     * Shows the count view, loads the tapped category's questions into the list, highlights the
     * tapped row and clears the checked state of the question rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showQuestionList();
        choiceAdapter.setQuestions(loadQuestionsForCategory(position));
        for (int i = 0; i < parent.getCount(); i++) {
            if (position == i) {
                // The tapped row gets a solid colour and every other row is given the default
                // background drawable.
                view.setBackgroundColor(getResources().getColor(R.color.dkynvdtcawga));
            } else {
                parent.getChildAt(i).setBackgroundResource(R.drawable.rqnkhsrssrwa);
            }
        }
        // Resets the checked state of each group row in the newly loaded list.
        for (int i = 0; i < choiceAdapter.getGroupCount(); i++) {
            questionList.setItemChecked(i, false);
        }
    }

    /**
     * Holds the categories shown in the grid; its position index is what loadQuestionsForCategory
     * passes to getCategory.
     */
    public class CategoryAdapter extends BaseAdapter {

        private Context context;
        private List<QuestionCategory> categories;

        public CategoryAdapter(Context context) {
            this.context = context;
            categories = new ArrayList<>();
        }

        public QuestionCategory getCategory(int position) {
            return categories.get(position);
        }

        /**
         * Adds to any categories already held rather than replacing them; an entry with CategoryId
         * 0 is skipped.
         */
        public void addCategories(List<QuestionCategory> categories) {
            for (QuestionCategory category : categories) {
                if (category.CategoryId != 0) this.categories.add(category);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return getCategory(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they change if the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as given; a row is only inflated when none is passed in.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.kkyyhripywdg, null);
            }
            ImageView iconView = (ImageView) convertView.findViewById(R.id.c_inflater_question_category_item_icon);
            TextView textView = (TextView) convertView.findViewById(R.id.c_inflater_question_category_item_text);
            QuestionCategory category = getCategory(position);
            // The icon field is handed to the image loader, which fills the ImageView using the
            // shared plain options.
            ImageLoader.getInstance().displayImage(category.CategoryIcon, iconView, ImageOptions.plainOptions);
            textView.setText(category.CategoryName);
            return convertView;
        }
    }

    /**
     * Questions are the groups and their Choices the children; the question list is null until
     * setQuestions is called, and getGroupCount reports 0 for that case.
     */
    public class QuestionChoiceAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<Question> questions;

        public QuestionChoiceAdapter(Context context) {
            this.context = context;
        }

        public Question getQuestion(int position) {
            return questions.get(position);
        }

        public QuestionChoice getChoice(int groupPosition, int childPosition) {
            return questions.get(groupPosition).Choices.get(childPosition);
        }

        /**
         * Keeps the reference it is given and redraws, so a later call fully replaces the rows
         * shown.
         */
        public void setQuestions(List<Question> questions) {
            this.questions = questions;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return questions == null ? 0 : questions.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Only called for existing groups, so questions is never null here.
            return questions.get(groupPosition).Choices.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getQuestion(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChoice(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.ixdjynkroszv, null);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.c_inflater_question_choice_group_title_view);
            ImageView tickIcon = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_group_left_icon);
            ImageView indicator = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_group_right_icon);
            titleView.setText(getQuestion(groupPosition).QuestionTitle);
            convertView.setTag(tickIcon);
            // The left icon marks whether this question has an answer in selectedChoices.
            if (selectedChoices.containsKey(getQuestion(groupPosition).QuestionId)) {
                tickIcon.setImageResource(R.drawable.qyvlyptrtpla);
            } else {
                tickIcon.setImageResource(R.drawable.dtlsuctlkgdf);
            }
            // The right icon follows whether the group is expanded.
            if (isExpanded) {
                indicator.setImageResource(R.drawable.oepvoquxeyzd);
            } else {
                indicator.setImageResource(R.drawable.pgsynawlwmwo);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.qwvtvmyvmrav, null);
            }
            TextView choiceContentView = (TextView) convertView.findViewById(R.id.c_inflater_question_choice_child_title_view);
            ImageView tickIcon = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_child_right_icon);
            choiceContentView.setText(getChoice(groupPosition, childPosition).ShortChoiceContent);
            long groupId = getQuestion(groupPosition).QuestionId;
            long choiceId = getChoice(groupPosition, childPosition).ChoiceId;
            // The tick shows only on the choice whose id matches the stored one; INVISIBLE rather
            // than GONE keeps each row's layout the same.
            if (selectedChoices.containsKey(groupId)) {
                long chosenId = selectedChoices.get(groupId);
                if (chosenId == choiceId) {
                    tickIcon.setVisibility(View.VISIBLE);
                } else {
                    tickIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                tickIcon.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(tickIcon);
            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
