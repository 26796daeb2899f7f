/*
 * Shows how well the current user's answers match a chat partner's, with both avatars, a match
 * rate and a bottom action area. createIntent packs the partner's avatar URL, the question text
 * and the answer JSON into extras under the three key constants. onCreate reads those extras back,
 * parses the answer JSON into an AnswerMessage, finds the views and then calls bindData, which
 * fills them. The "view answer" control passes the same three raw values on to
 * AnswerLinesActivity. A rate under 60 hides the bottom area; otherwise the write-message button
 * closes this screen.
 */
package apk.asian1nightdating.cecommon.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.data.AnswerMessage;
import apk.asian1nightdating.cecommon.thirdparty.roundedimageview.RoundedAvatarView;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MatchRateActivity extends BaseActivity {

    /**
     * Each key is built once, when the class loads, by removing a string resource's text from a
     * literal. createIntent and onCreate both use these constants, so the keys they write and read
     * stay the same.
     */
    public static final String userHeadExtra = "BulgariaChatUserHead".replace(StringUtils.getAppString(R.string.dxqcxqmhcmwv), "");
    public static final String questionExtra = "QuestioKosovo'snMessage".replace(StringUtils.getAppString(R.string.wxolzazxqvbj), "");
    public static final String answerJsonExtra = "burnsAnswerMessageJson".replace(StringUtils.getAppString(R.string.elqiljfvlkhs), "");

    /**
     * 对方头像.
     */
    private RoundedAvatarView chatUserHead;

    /**
     * 自己的头像.
     */
    private RoundedAvatarView myHead;

    /**
     * 匹配度的View.
     */
    private TextView matchRateView;

    /**
     * Kept after onCreate because the view-answer click handler forwards it again.
     */
    private String chatUserHeadUrl;

    private String questionMessage;
    /**
     * Kept as raw JSON so it can be forwarded unchanged; matchInfo holds the parsed form.
     */
    private String answerJson;

    private AnswerMessage matchInfo;

    private TextView writeMessageButton;
    private View bottomLayout;

    /**
     * Callers should build the launch intent here so the extras go under the keys that onCreate
     * reads. A null argument is stored as a null extra, and getStringExtra later returns null for
     * it.
     */
    public static Intent createIntent(Context context, String userHead, String question, String answer) {
        Intent intent = new Intent(context, MatchRateActivity.class);
        intent.putExtra(userHeadExtra, userHead);
        intent.putExtra(questionExtra, question);
        intent.putExtra(answerJsonExtra, answer);
        return intent;
    }

    /**
     * Needs onCreate to have set every view field and matchInfo first, so answerJson must parse
     * into a non-null AnswerMessage before this runs.
     */
    private void bindData() {
        ImageLoader.getInstance().displayImage(chatUserHeadUrl, chatUserHead, ImageOptions.defaultOptions);
        resetLayout();
        ImageLoader.getInstance().displayImage(UserUtils.getCurrentUser().IconUrl, myHead, ImageOptions.defaultOptions);
        resetLayout();
        // The view shows the rate followed by a suffix built the same way as the extra keys. For
        // example, a rate of 75 is shown as "75" plus that suffix.
        matchRateView.setText(String.valueOf(matchInfo.MatchRate + "caution%".replace(StringUtils.getAppString(R.string.gcopckokauzm), "")));
        hideGridView();

        // The threshold is strict. A rate of 59 removes the bottom area with GONE, so it takes no
        // space. A rate of 60 keeps it visible and wires up its button.
        if (matchInfo.MatchRate < 60) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            writeMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only closes the screen; no result is set for the caller.
                    finish();
                }
            });
        }
    }

    private GridView gridView;

    public EditText inputView;

    private CheckBox checkBox;

    /**
     * Does its work only when the check box was found. It then also expects inputView and gridView
     * to be non-null. INVISIBLE hides the grid but keeps its space in the layout.
     */
    public void hideGridView() {
        if (checkBox != null) {
            inputView.bringToFront();
            inputView.onHoverChanged(true);
            gridView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levvppoqfuac);

        // These three views are looked up by resource name at runtime instead of through R.id, so
        // their fields may end up null. hideGridView and resetLayout check for that.
        inputView = (EditText) findViewById(getResources().getIdentifier("hugdsccmgoib", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("dejvvkdfoefy", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("ayywfbttmaxz", null, getPackageName()));

        Intent oldIntent = getIntent();
        chatUserHeadUrl = oldIntent.getStringExtra(userHeadExtra);
        questionMessage = oldIntent.getStringExtra(questionExtra);
        answerJson = oldIntent.getStringExtra(answerJsonExtra);
        // The TypeToken tells JsonUtils which type to build from answerJson.
        matchInfo = JsonUtils.fromJson(answerJson, new TypeToken<AnswerMessage>() {
        });

        chatUserHead = (RoundedAvatarView) findView(R.id.ce_activity_match_rate_chat_user_head);
        myHead = (RoundedAvatarView) findView(R.id.ce_activity_match_rate_my_head);
        matchRateView = (TextView) findView(R.id.ce_activity_match_rate_view);
        writeMessageButton = (TextView) findView(R.id.ce_activity_match_rate_to_write_message_button);
        bottomLayout = findView(R.id.ce_activity_match_rate_bottom_layout);
        // The click sends on the stored strings rather than matchInfo, so AnswerLinesActivity
        // parses the answers itself.
        findView(R.id.ce_activity_match_rate_view_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchRateActivity.this, AnswerLinesActivity.class);
                intent.putExtra(AnswerLinesActivity.EXTRA_OTHER_HEAD_URL, chatUserHeadUrl);
                intent.putExtra(AnswerLinesActivity.EXTRA_QUESTIONS_JSON, questionMessage);
                intent.putExtra(AnswerLinesActivity.EXTRA_ANSWERS_JSON, answerJson);
                startActivity(intent);
            }
        });

        // Runs last because it reads every view and matchInfo set above.
        bindData();
    }

    public void resetLayout() {
        if (checkBox != null) {
        }
    }
}
