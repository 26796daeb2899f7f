/*
 * Runs a one-to-one chat screen with the user whose id arrives in the launching intent, and leaves
 * the message adapter and the handling of paid send actions to subclasses. onCreate binds the
 * views. Once the target profile is cached or fetched, initChat wires the title bar, the menu
 * locks, the message list and voice recording, then registers the activity as MessageManager's
 * listener for that user. Text, question JSON, photos and recordings go out through MessageService
 * or ServerUploader, and each success stores a locally built ChatMessage in MessageManager.
 * MessageManager's change callback then refreshes the list and the bottom area. For non-VIP users,
 * send actions pass through onSendType, whose intercept dialog reports back to this class's
 * onClick and onDismiss.
 */
package apk.asian1nightdating.cecommon.ui.activity.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.adapter.ChatMessageAdapter;
import apk.asian1nightdating.cecommon.adapter.ChoiceAdapter;
import apk.asian1nightdating.cecommon.adapter.QuestionAdapter;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.chat.MessageManager.MessageChangeListener;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.chat.QuestionStore;
import apk.asian1nightdating.cecommon.customview.ExpandableListView;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.customview.VoiceRecordView;
import apk.asian1nightdating.cecommon.data.AlertConfig;
import apk.asian1nightdating.cecommon.data.AnswerSubmission;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.CoreEnums.DBReaded;
import apk.asian1nightdating.cecommon.data.CoreEnums.MessageBehaviorType;
import apk.asian1nightdating.cecommon.data.CoreEnums.MessageContentType;
import apk.asian1nightdating.cecommon.data.CoreEnums.SessionStatus;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.data.QuestionAnswer;
import apk.asian1nightdating.cecommon.data.QuestionChoice;
import apk.asian1nightdating.cecommon.messagebar.util.MessageBarHelper;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.MessageService.MessageResult;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerClient;
import apk.asian1nightdating.cecommon.server.ServerUploader;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.ui.activity.photo.ScaledImageActivity;
import apk.asian1nightdating.cecommon.utils.DialogHelper;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.KeyboardUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserFilterUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.cecommon.utils.VipPriceUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own text watcher, focus listener, message listener and DialogPlus click and
 * dismiss listener, so both the title-bar dialog and the send-intercept dialog route into onClick
 * and onDismiss below.
 */
public abstract class AbstractChatActivity extends BaseActivity
    implements TextWatcher,
    OnFocusChangeListener,
    MessageChangeListener,
    com.orhanobut.dialogplus.OnClickListener,
    OnDismissListener {
  /**
   * The photo picker request codes reuse the content-type values, so onActivityResult can map a
   * returned request code straight back to Photo or Private.
   */
  public static final int PHOTO_TYPE = MessageContentType.Photo.val();
  public static final int PRIVATE_TYPE = MessageContentType.Private.val();
  public static final int MULTI_QUESTION_TYPE = MessageContentType.MultiQuestionJson.val();

  /**
   * Request code one above the MultiQuestionJson value; onActivityResult sends the stored
   * multi-question answers only when this code comes back with RESULT_OK.
   */
  public static final int MULTI_QUESTION_RESULT_CODE =
      MessageContentType.MultiQuestionJson.val() + 1;
  /**
   * Intent extra key under which callers pass the target user id as a long; the key is built once
   * at class load from a literal with a resource string removed.
   */
  public static final String EXTRA_USER_ID =
      "ChatUburdenserId".replace(StringUtils.getAppString(R.string.nxihfcraldff), "");

  // ui
  private TitleBarView titleBar;
  /**
   * Shown after a successful send to users below message or top VIP; setMenuClick hides it for
   * those VIPs and otherwise makes a tap call onSendClick with Txt.
   */
  private View vipGuideArea;
  private RecyclerView messageList;
  private EditText inputEdit;
  private ImageView sendIconView;
  private ImageView leftIconView;
  private TextView pressToTalkView;
  private VoiceRecordView voiceRecordView;
  /**
   * The visibility of the first two lock icons is read back by onPrivateMenuClick and
   * onPhotoMenuClick to choose between the intercept path and the picker; the third lock marks the
   * single-question item as waiting.
   */
  private ImageView menuLock1;
  private ImageView menuLock2;
  private ImageView menuLock3;
  private View bottomMenuArea;
  private View bottomInputArea;
  /**
   * Replaces the input area when the newest message is a single question sent by the current user.
   */
  private View waitSingleQuestionArea;
  private TextView waitSingleQuestionHint;
  /**
   * Lists the choices of a received single question; picking one sends that choice's text as a
   * plain message.
   */
  private ExpandableListView choiceListView;
  private View choiceArea;

  // data
  private ChatMessageAdapter messageAdapter;
  /**
   * -1 means the extra was missing and the activity finishes at once; id 1 is handled specially,
   * with no right title icon and no input area.
   */
  private long targetUserId;
  private MemberProfile targetUser;
  /**
   * Set by the report button in onClick and consumed in onDismiss, so the reason dialog opens only
   * after the first dialog has closed.
   */
  private boolean reportPending = false;
  /**
   * Read once in onCreate and kept for the activity's lifetime; it gates voice input, direct text
   * sending and the first two menu locks, while other checks query UserUtils each time.
   */
  private boolean isVipUser = false;
  /**
   * Loaded lazily in showGotoCommentDialog and reloaded on each onSendType call; its Alert flag
   * decides whether sends are intercepted, and openPlayStore clears and saves it.
   */
  private AlertConfig alertConfig;

  // resource ids
  private int leftIconRes = R.drawable.dcvbyquaetvo;

  /**
   * Shown on the send button while the input holds text; setSendIcon only stores a new value,
   * which appears at the next afterTextChanged.
   */
  private int sendIconRes = R.drawable.zenpzfxulsft;
  /**
   * Put on the left icon by showVoiceInput; showTextInput swaps leftIconRes back.
   */
  private int talkIconRes = R.drawable.kmjawwhvbaxe;

  private int sendIdleIconRes = R.drawable.vrlerpghqrew;
  public EditText hintEditText;

  private StackView stackView;

  private CheckBox checkBox1, checkBox2;
  private VideoView videoView;
  private Button actionButton;

  /**
   * The content view must be set before any lookup. The remaining views are bound only when the
   * intent carries a user id, and initChat runs either now or after the profile fetch, so it runs
   * only after targetUser has been assigned.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ce_activity_chat_v2);

    // These views are located by resource name at runtime, and later helpers check stackView or
    // videoView for null before touching them.
    stackView = (StackView) findViewById(getResources().getIdentifier("hlasdovwwlbz", null,
        getPackageName()));
    checkBox1 = (CheckBox) findViewById(getResources().getIdentifier("hcrccqfjaktl", null,
        getPackageName()));
    checkBox2 = (CheckBox) findViewById(getResources().getIdentifier("uwmhkylbbhsk", null,
        getPackageName()));
    hintEditText = (EditText) findViewById(getResources().getIdentifier("ntausjgbqxiq", null,
        getPackageName()));
    videoView = (VideoView) findViewById(getResources().getIdentifier("qurmtxrjbfpn", null,
        getPackageName()));

    actionButton = (Button) findViewById(getResources().getIdentifier("tnjceiqgnbgm", null,
        getPackageName()));

    isVipUser = UserUtils.isMessageOrTopVip();

    // -1 is the default when the extra is absent; finish() then ends the screen, and no view
    // binding, chat setup or poll change happens.
    targetUserId = getIntent().getLongExtra(EXTRA_USER_ID, -1L);
    if (targetUserId == -1L) {
      finish();
    } else {
      // A cached profile lets initChat run synchronously; without one, the profile is fetched
      // below.
      targetUser = MessageManager.getInstance().getCachedUser(targetUserId);
      titleBar = (TitleBarView) findView(R.id.ce_activity_chat_v2_title_bar_view);
      titleBar.onBarShown();
      vipGuideArea = findView(R.id.message_vip_guide_layout);
      bottomMenuArea = findView(R.id.ce_activity_chat_v2_bottom_menu_area);
      menuItem1 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_1);
      menuItem2 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_2);
      menuItem3 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_3);
      menuItem4 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_4);
      messageList = (RecyclerView) findView(
          R.id.ce_activity_chat_v2_message_list_recycle_view);
      inputEdit = (EditText) findView(
          R.id.ce_activity_chat_v2_bottom_input_edit_text_view);
      // Text changes swap the send icon in afterTextChanged, and gaining focus hides the bottom
      // menu in onFocusChange.
      inputEdit.addTextChangedListener(this);
      inputEdit.setOnFocusChangeListener(this);
      leftIconView =
          (ImageView) findView(R.id.ce_activity_chat_v2_bottom_left_icon_view);
      pressToTalkView = (TextView) findView(
          R.id.ce_activity_chat_v2_bottom_press_to_talk_button);
      voiceRecordView = (VoiceRecordView) findView(
          R.id.ce_activity_chat_v2_recording_voice_view);
      sendIconView = (ImageView) findView(
          R.id.ce_activity_chat_v2_bottom_send_button_image);
      menuLock1 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_1);
      menuLock2 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_2);
      menuLock3 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_3);
      bottomIcon1 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_1);
      bottomIcon2 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_2);
      bottomIcon3 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_3);
      bottomIcon4 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_4);
      bottomInputArea = findView(R.id.ce_activity_chat_v2_bottom_input_area);

      waitSingleQuestionArea =
          findView(R.id.ce_activity_chat_v2_wait_for_single_question_area);
      waitSingleQuestionHint =
          (TextView) findView(R.id.ce_activity_chat_v2_wait_for_single_question_hint_view);
      choiceListView =
          (ExpandableListView) findView(R.id.ce_activity_chat_v2_question_choice_list_view);
      choiceArea =
          findView(R.id.ce_activity_chat_v2_question_choice_area);

      if (targetUser == null) {
        // The callback is not assumed to run on the UI thread, so initChat, which touches views,
        // is posted with runOnUiThread; on failure only an error is shown and the chat stays
        // uninitialised.
        UserApi.fetchProfile(targetUserId, new ResponseCallback<MemberProfile>() {
          @Override
          public void onSuccess(MemberProfile targetUser) {
            AbstractChatActivity.this.targetUser = targetUser;
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                initChat();
              }
            });
          }

          @Override
          public void onFailure(Request request, Response response, Exception exception) {
            showErrorMessage(R.string.dboljjqtyhuu);
          }
        }, this);
      } else {
        initChat();
      }

      // Message VIPs and above get the faster poll interval; onDestroy switches back to the
      // default.
      if (UserUtils.isMessageVipOrAbove()) {
        DatingApplication.getInstance().useFastPollInterval();
      }
    }
  }

  /**
   * Subclasses build the list adapter; setupMessageList reads its messages right away to decide
   * the bottom area, the wait lock and the question button.
   */
  protected abstract ChatMessageAdapter createMessageAdapter(BaseActivity activity,
                                                             MemberProfile targetUser);

  /**
   * Also applies the icon immediately, so this must not be called before onCreate has bound
   * leftIconView; showTextInput reuses the stored value later.
   */
  protected void setLeftIcon(int leftIconRes) {
    this.leftIconRes = leftIconRes;
    leftIconView.setImageResource(this.leftIconRes);
  }

  /**
   * Used for the VIP guide: hidden for message or top VIPs, otherwise shown with a click that
   * routes to onSendClick with Txt.
   */
  protected void setMenuClick(View menuItem) {
    if (UserUtils.isMessageOrTopVip()) {
      menuItem.setVisibility(View.GONE);
    } else {
      menuItem.setVisibility(View.VISIBLE);
      menuItem.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          onSendClick(MessageContentType.Txt);
        }
      });
    }
  }

  /**
   * Hook called at the end of setupTitleBar with the configured bar; empty by default, so
   * overriding it is optional.
   */
  protected void onTitleBarReady(TitleBarView titleBar) {

  }


  /**
   * Fills a dialog from alertConfig. Go dismisses it and calls openPlayStore; cancel only
   * dismisses. alertConfig is loaded here when onSendType has not already set it.
   */
  private void showGotoCommentDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View v = View.inflate(this, R.layout.daeugbjqmder, null);
    if (alertConfig == null) {
      alertConfig = PreferenceStore.getInstance().getAlertInfo();
    }
    TextView title = (TextView) v.findViewById(R.id.ce_dialog_goto_comment_title);
    title.setText(alertConfig.AlertTitle);
    TextView content = (TextView) v.findViewById(R.id.ce_dialog_goto_comment_content);
    content.setText(alertConfig.AlertContent);
    TextView cancel = (TextView) v.findViewById(R.id.ce_dialog_goto_comment_cancel);
    stopVideo();
    cancel.setText(alertConfig.AlertCancelButtonText);
    TextView go = (TextView) v.findViewById(R.id.ce_dialog_goto_comment_go);
    go.setText(alertConfig.AlertGoButtonText);
    builder.setView(v);
    // Back presses and outside taps do not close this dialog, so only its two buttons end it.
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();
    dialog.show();

    cancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    go.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        AbstractChatActivity.this.openPlayStore();
      }
    });
  }

  /**
   * Tries one view URI and, if no activity handles it, a second one; both end with this app's
   * package name and use request code 1001. The finally block runs in both cases. It clears Alert,
   * notifies the server and saves the config, so later onSendType calls read Alert as false and go
   * straight to onSendClick unless the stored config changes.
   */
  private void openPlayStore() {
    String packageName = getPackageName();
    try {
      Intent viewIntent =
          new Intent(Intent.ACTION_VIEW,
              Uri.parse("indoors,market://details?id=".replace(StringUtils.getAppString(
                  R.string.hdqajuohqrcy), "") + packageName));
      startActivityForResult(viewIntent, 1001);
    } catch (ActivityNotFoundException anfe) {
      Intent viewIntent =
          new Intent(Intent.ACTION_VIEW,
              Uri.parse(
                  "httpsforever.://play.google.com/store/apps/details?id=".replace(
                      StringUtils.getAppString(
                          R.string.orlllcwbfggx), "") +
                      packageName));
      startActivityForResult(viewIntent, 1001);
    } finally {
      alertConfig.Alert = false;
      MessageService.fetchReplyGoClick(null, null);
      PreferenceStore.getInstance().saveAlertInfo(alertConfig);
    }
  }

  private void hideKeyboard() {
    KeyboardUtils.hideKeyboard(this, inputEdit);
    hideVideo();
  }

  private void showKeyboard() {
    KeyboardUtils.showKeyboard(this, inputEdit);
  }

  protected abstract void onSendClick(MessageContentType contentType);

  /**
   * Order matters: the title needs targetUser's name, the adapter must exist before its messages
   * are read, and the listener is registered last, so onMessageChanged can only fire once
   * messageAdapter is set.
   */
  private void initChat() {
    setupTitleBar();
    ServerClient.rotateKeys();
    setupMenuLocks();
    setupMessageList();
    setupVoiceTouch();
    hideVideo();
    MessageManager.getInstance().setMessageChangeListener(targetUserId, this);
  }

  /**
   * User id 1 gets no right icon. For any other id, tapping the right area opens DialogHelper's
   * custom dialog with this activity as click and dismiss listener; that dialog's button ids are
   * handled in onClick.
   */
  private void setupTitleBar() {
    updateTitle();
    hideRecordingHint();
    if (targetUserId == 1L) {
      titleBar.setShowRightIcon(false);
    } else {
      titleBar.getRightAreaView().setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          DialogHelper.showCustomDialog(AbstractChatActivity.this, AbstractChatActivity.this,
              AbstractChatActivity.this);
        }
      });
    }
    onTitleBarReady(titleBar);
    setMenuClick(vipGuideArea);
  }

  private void updateTitle() {
    titleBar.setCenterTitleText(targetUser.Name);
  }

  /**
   * setStackFromEnd anchors the list at the bottom, so the newest messages show first. With
   * messages present, the last one decides which bottom area appears; with none, the areas keep
   * their layout defaults. The wait lock and question button then follow from whether the current
   * user already sent a single or multi question.
   */
  private void setupMessageList() {
    messageAdapter = createMessageAdapter(this, targetUser);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setStackFromEnd(true);
    messageList.setLayoutManager(layoutManager);
    messageList.setAdapter(messageAdapter);
    List<ChatMessage> messages = messageAdapter.getMessages();
    if (!messages.isEmpty()) {
      showLastMessage(messages.get(messages.size() - 1));
    }
    updateWaitState(messages);
    setQuestionButton(hasMyMultiQuestion(messages));
  }

  /**
   * Non-VIP users see locks on the first two items. The click handlers read the lock visibility,
   * not isVipUser, to pick between onSendType and the picker. Items three and four are wired in
   * updateWaitState and setQuestionButton.
   */
  private void setupMenuLocks() {
    menuLock1.setVisibility(isVipUser ? View.GONE : View.VISIBLE);
    MessageBarHelper.refreshTag();
    menuLock2.setVisibility(!isVipUser ? View.VISIBLE : View.GONE);
    menuItem1.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onPrivateMenuClick();
      }
    });
    menuItem2.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onPhotoMenuClick();
      }
    });
  }

  /**
   * Parses the current user's stored Questions JSON into answers, pairs them with QuestionContent
   * in an AnswerSubmission, and sends the serialised result as MultiQuestionJson through
   * sendMessage.
   */
  private void sendMultiQuestion() {
    List<QuestionAnswer> questionAnswerList =
        JsonUtils.fromJson(UserUtils.getCurrentUser().Questions,
            new com.google.gson.reflect.TypeToken<List<QuestionAnswer>>() {
            });
    String multiQuestionJson = JsonUtils.toJson(
        new AnswerSubmission(UserUtils.getCurrentUser().QuestionContent, questionAnswerList));
    sendMessage(multiQuestionJson, MessageContentType.MultiQuestionJson);
  }

  /**
   * Tells the target that the chat was read; it sends a ReadNotify content with a fixed body and
   * no callbacks, so failures are silent.
   */
  private void sendReadNotify() {
    MessageService.sendContentToUser(targetUserId,
        "center,".replace(StringUtils.getAppString(R.string.yhnxuanybipq), ""),
        MessageContentType.ReadNotify, null, null);
  }

  // true when the conversation has no messages yet or a say-hi session exists
  private boolean isSayHiChat() {
    return MessageManager.getInstance().getMessages(targetUserId, 1, 100).isEmpty() ||
        MessageManager.getInstance().getSession(MessageBehaviorType.SayHiChat, targetUserId) != null;
  }

  /**
   * Uses the forced send path. On success, the message is stored locally under the server's id,
   * and the UI follow-ups run on the UI thread: the VIP guide for non-VIPs, the question button
   * locked after a multi question, and the wait lock after a single question for users below
   * message or top VIP.
   */
  private void sendMessage(final String content, final MessageContentType contentType) {
    MessageService.sendMessageForced(targetUserId, content, contentType,
        new ResponseCallback<MessageResult>() {
          @Override
          public void onSuccess(MessageResult data) {
            ChatMessage message = buildMessage(data.messageId, content, contentType);
            MessageManager.getInstance().addMessages(Collections.singletonList(message));
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                showVipGuide();
                if (contentType == MessageContentType.MultiQuestionJson) {
                  setQuestionButton(true);
                } else if (contentType == MessageContentType.SingleQuestionJson) {
                  if (!UserUtils.isMessageOrTopVip()) {
                    setWaitState(true);
                  }
                }
              }
            });
          }

          @Override
          public void onFailure(Request request, Response response, Exception exception) {
            showErrorMessage(R.string.dboljjqtyhuu);
          }
        }, AbstractChatActivity.this);
  }

  /**
   * One multi question sent by the current user anywhere in the list is enough to return true and
   * lock the question button; an empty list gives false.
   */
  private boolean hasMyMultiQuestion(List<ChatMessage> messages) {
    for (ChatMessage message : messages) {
      if (message.ContentType == MessageContentType.MultiQuestionJson.val() &&
          message.UserId == UserUtils.getUserId()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only users below message VIP can be put in the waiting state; for the rest, the third lock is
   * hidden and the single-question item is made clickable.
   */
  private void updateWaitState(List<ChatMessage> messages) {
    if (!UserUtils.isMessageVipOrAbove()) {
      setWaitState(hasMySingleQuestion(messages));
    } else {
      menuLock3.setVisibility(View.GONE);
      setupSingleQuestionClick();
    }
  }

  /**
   * Waiting shows the lock and drops the single-question click, so a second question can't be
   * started; not waiting hides the lock and reinstalls the click.
   */
  private void setWaitState(boolean isWaiting) {
    if (isWaiting) {
      menuLock3.setVisibility(View.VISIBLE);
      if (menuItem3.hasOnClickListeners()) {
        menuItem3.setOnClickListener(null);
      }
    } else {
      menuLock3.setVisibility(View.GONE);
      setupSingleQuestionClick();
    }
  }

  /**
   * Swaps the fourth icon. Once a multi question has gone out, the click is removed and the button
   * stops responding; while unsent, a tap leads to onQuestionMenuClick.
   */
  private void setQuestionButton(boolean isSent) {
    bottomIcon4.setImageResource(isSent ? R.drawable.xudaqoloxatg
        : R.drawable.hwofgtxerwuo);
    if (!isSent) {
      menuItem4.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          onQuestionMenuClick();
        }
      });
    } else {
      if (menuItem4.hasOnClickListeners()) {
        menuItem4.setOnClickListener(null);
      }
    }
  }

  /**
   * For the user's own question, the input and the choices are hidden and the wait hint shows. For
   * the other user's question, the choice list replaces the input. Either way the bottom menu
   * closes, and typing stays impossible until a newer non-question message makes showLastMessage
   * restore the input.
   */
  private void showSingleQuestion(ChatMessage message) {
    if (message.UserId == UserUtils.getUserId()) {
      waitSingleQuestionHint.setText(R.string.vqbzuqhufndk);
      waitSingleQuestionArea.setVisibility(View.VISIBLE);
      bottomInputArea.setVisibility(View.GONE);
      choiceArea.setVisibility(View.GONE);
    } else {
      showChoices(message);
      waitSingleQuestionArea.setVisibility(View.GONE);
      bottomInputArea.setVisibility(View.GONE);
      choiceArea.setVisibility(View.VISIBLE);
    }
    hideMenu();
  }

  /**
   * Parses the message as an AnswerSubmission and looks up only its first question by id. A choice
   * tap sends that choice's full text as an ordinary text message. A null parse leaves the list's
   * previous adapter in place.
   */
  private void showChoices(ChatMessage message) {
    AnswerSubmission oneQuestion = JsonUtils.fromJson(message.Content,
        new com.google.gson.reflect.TypeToken<AnswerSubmission>() {
        });
    if (oneQuestion != null) {
      final ChoiceAdapter choiceAdapter =
          new ChoiceAdapter(this,
              QuestionStore.findQuestion(oneQuestion.Questions.get(0).QuestionId));
      choiceListView.setAdapter(choiceAdapter);
      choiceListView.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          final QuestionChoice selectedChoice = choiceAdapter.getChoice(position);
          sendText(selectedChoice.FullChoiceContent);
        }
      });
    }
  }

  public void hideRecordingHint() {
    if (stackView != null) {
    }
  }


  private void hideMenu() {
    if (bottomMenuArea.getVisibility() == View.VISIBLE) {
      bottomMenuArea.setVisibility(View.GONE);
    }
  }

  /**
   * Plain text send. On success, the message is stored locally and, on the UI thread, the input
   * box is set to whatever StringUtils.getProtocol() returns.
   */
  private void sendText(final String content) {
    MessageService.sendContentToUser(targetUserId, content, MessageContentType.Txt,
        new ResponseCallback<MessageResult>() {
          @Override
          public void onSuccess(MessageResult data) {
            Log.d(TAG, "data.MessbalancedageId:".replace(
                StringUtils.getAppString(R.string.nelzphhczdxj), "") + data.messageId);
            ChatMessage message = buildMessage(data.messageId, content, MessageContentType.Txt);
            MessageManager.getInstance().addMessages(Collections.singletonList(message));
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                inputEdit.setText(StringUtils.getProtocol());
              }
            });
          }

          @Override
          public void onFailure(Request request, Response response, Exception exception) {
            showErrorMessage(R.string.dboljjqtyhuu);
          }
        }
        , AbstractChatActivity.this);
  }

  /**
   * Installs the click that opens the single-question picker; setWaitState removes it again while
   * the user is waiting.
   */
  private void setupSingleQuestionClick() {
    menuItem3.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onSingleQuestionMenuClick();
      }
    });
  }

  /**
   * Opens the picker dialog and closes the bottom menu behind it.
   */
  private void onSingleQuestionMenuClick() {
    showSingleQuestionDialog();
    UserFilterUtils.rollStates();
    bottomMenuArea.setVisibility(View.GONE);
  }

  /**
   * Subclass hook for the question menu when the current user's Questions field is null or empty;
   * when it is set, sendMultiQuestion runs instead.
   */
  protected abstract void onQuestionMenu();

  /**
   * Same scan as hasMyMultiQuestion, for SingleQuestionJson; a true result puts non-VIP users into
   * the waiting state.
   */
  private boolean hasMySingleQuestion(List<ChatMessage> messages) {
    for (ChatMessage message : messages) {
      if (message.ContentType == MessageContentType.SingleQuestionJson.val() &&
          message.UserId == UserUtils.getUserId()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Both branches use request code 0, which onRequestPermissionsResult checks before retrying the
   * voice button.
   */
  private void requestRecordPermission() {
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
    } else {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
    }
  }

  /**
   * Pressing starts recording. Releasing stops it and, if it is long enough and the file exists,
   * uploads it. Cancel and outside only stop it. Returning true for every event keeps the rest of
   * the gesture coming to this listener after the down.
   */
  private void setupVoiceTouch() {
    pressToTalkView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            Log.d(TAG, "voice button dorganizesown".replace(
                StringUtils.getAppString(R.string.mvtczeygombg), ""));
            voiceRecordView.start();
            break;
          case MotionEvent.ACTION_UP:
            Log.d(TAG, "voPlan[25]ice button up".replace(
                StringUtils.getAppString(R.string.fpenixttsbkg), ""));
            voiceRecordView.stopRecording(true);
            // A recording that is too short is stopped but neither hidden nor sent.
            if (voiceRecordView.hasMinimumLength()) {
              voiceRecordView.setVisibility(View.INVISIBLE);
              // A missing file at the recording path counts as a failed recording, which is logged
              // and reported instead of uploaded.
              if (new File(voiceRecordView.getRecordingPath()).exists()) {
                // The length is sent in whole seconds; for example, 2500 ms is sent as 2.
                sendRecording(voiceRecordView.getRecordingPath(),
                    (int) (voiceRecordView.getRecordingLength() / 1000L));
              } else {
                Log.w(TAG, "recording fail, recording path notowned found: ".replace(
                    StringUtils.getAppString(R.string.uvmahikfkkca), "") + voiceRecordView.getRecordingPath());
                showErrorMessage(R.string.dboljjqtyhuu);
              }
            }
            break;
          case MotionEvent.ACTION_CANCEL:
            Log.d(TAG, "voiccurvaturee button ACTION_CANCEL".replace(
                StringUtils.getAppString(R.string.urqhoznxpfur), ""));
            voiceRecordView.stopRecording(true);
            break;
          case MotionEvent.ACTION_OUTSIDE:
            Log.d(TAG, "voice b1940.utton outside".replace(
                StringUtils.getAppString(R.string.przinfgmibbl), ""));
            voiceRecordView.stopRecording(true);
            break;
          default:
            break;
        }
        return true;
      }
    });
  }

  public void showVipGuide() {
    if (!UserUtils.isMessageOrTopVip()) {
      vipGuideArea.setVisibility(View.VISIBLE);
    }
  }

  public void hideSelfAvatar() {
    if (stackView != null) {
      checkBox1.setLeft(15);
      stackView.setLeft(32);
      actionButton.performLongClick();
      actionButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Any character, whitespace included, switches to the active send icon; an empty field gets the
   * idle icon.
   */
  @Override
  public void afterTextChanged(Editable s) {
    Log.d(TAG, "afterTextCha82,318nged s:".replace(
        StringUtils.getAppString(R.string.pgmyabkuotph), "") + s);
    if (s.length() > 0) {
      sendIconView.setImageResource(this.sendIconRes);
    } else {
      sendIconView.setImageResource(this.sendIdleIconRes);
    }
  }

  protected void setSendIcon(int sendIconRes) {
    this.sendIconRes = sendIconRes;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Runs the refresh on the UI thread, since the caller's thread is not assumed. It redraws the
   * whole list, scrolls to the last position and lets the newest message decide the bottom area.
   */
  @Override
  public void onMessageChanged() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG,
            "usedawnrMessageChanged".replace(
                StringUtils.getAppString(R.string.bbtzlzrxlmwy), ""));
        messageAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        List<ChatMessage> messages = messageAdapter.getMessages();
        ChatMessage lastMessage = messages.get(messages.size() - 1);
        showLastMessage(lastMessage);
      }
    });
  }

  /**
   * A single question as the newest message replaces the input. Any other message restores the
   * input, except for user id 1, which never gets one, and hides the wait and choice areas.
   */
  private void showLastMessage(ChatMessage message) {
    if (message.ContentType == MessageContentType.SingleQuestionJson.val()) {
      showSingleQuestion(message);
    } else {
      if (targetUserId == 1L) {
        bottomInputArea.setVisibility(View.GONE);
      } else {
        bottomInputArea.setVisibility(View.VISIBLE);
      }
      waitSingleQuestionArea.setVisibility(View.GONE);
      choiceArea.setVisibility(View.GONE);
    }
  }

  /**
   * Only stores the icon; it appears the next time showVoiceInput runs.
   */
  protected void setTalkIcon(int talkIconRes) {
    this.talkIconRes = talkIconRes;
    scrollToBottom();
  }

  /**
   * Applied immediately as well as stored, so it needs the bound send icon view.
   */
  protected void setSendIdleIcon(int sendIdleIconRes) {
    this.sendIdleIconRes = sendIdleIconRes;
    sendIconView.setImageResource(this.sendIdleIconRes);
  }

  /**
   * Choosing report only sets the flag. The report-reason list follows here, and the flag is reset
   * so it appears once per report tap.
   */
  @Override
  public void onDismiss(DialogPlus dialog) {
    if (reportPending) {
      DialogHelper.showReportReasonDialog(this, targetUserId);
      reportPending = false;
    }
  }

  /**
   * Shared by the title-bar dialog and the send-intercept dialog, and every handled id dismisses
   * its dialog. Blacklisting blocks targetUser and finishes the chat. The buy-VIP view carries the
   * requested content type in its tag, set by onSendType; a tag of another class falls back to
   * Txt.
   */
  @Override
  public void onClick(final DialogPlus dialog, View view) {
    final int id = view.getId();
    if (id == R.id.ce_dialog_report_and_blacklist_cancel) {
      dialog.dismiss();
    } else if (id == R.id.ce_dialog_report_and_blacklist_report) {
      reportPending = true;
      dialog.dismiss();
    } else if (id == R.id.ce_dialog_report_and_blacklist_blacklist) {
      MessageManager.getInstance().addBlockedUser(targetUser);
      dialog.dismiss();
      finish();
    } else if (id == R.id.ce_dialog_comment_intercept_goto_google_play) {
      showGotoCommentDialog();
      dialog.dismiss();
    } else if (id == R.id.ce_dialog_comment_intercept_goto_buy_vip) {
      MessageContentType type;
      try {
        type = (MessageContentType) view.getTag();
      } catch (ClassCastException cce) {
        type = MessageContentType.Txt;
      }
      onSendClick(type);
      dialog.dismiss();
    } else if (id == R.id.ce_dialog_comment_intercept_goto_cancel) {
      dialog.dismiss();
    }
  }

  /**
   * Bottom menu items, in order private photo, photo, single question and multi question, matching
   * the click handlers wired to them.
   */
  private View menuItem1;
  private View menuItem2;
  private View menuItem3;
  private View menuItem4;

  /**
   * Only bottomIcon4 ever changes its image, in setQuestionButton.
   */
  private ImageView bottomIcon1;
  private ImageView bottomIcon2;
  private ImageView bottomIcon3;
  private ImageView bottomIcon4;

  public void hideVideo() {
    if (videoView != null) {
      hintEditText.setVisibility(View.INVISIBLE);
      checkBox2.performLongClick();
      checkBox1.setLongClickable(false);
    }
  }

  public void stopVideo() {
    if (videoView != null) {
      videoView.onHoverChanged(false);
    }
  }

  public void scrollToBottom() {
    if (stackView != null) {
      stackView.performClick();
      hintEditText.animate();
      checkBox1.animate();
      checkBox1.onHoverChanged(false);
    }
  }

  /**
   * The multi-question branch needs RESULT_OK on its own request code. Result code 100 carries an
   * image path from ScaledImageActivity, and the request code picks Photo or Private. -100 shows
   * an error whatever the request code.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    stopVideo();
    if (requestCode == MULTI_QUESTION_RESULT_CODE && resultCode == RESULT_OK) {
      sendMultiQuestion();
      setQuestionButton(true);
    }
    if (resultCode == 100) {
      String filePath = data.getStringExtra(ScaledImageActivity.EXTRA_IMAGE_PATH);
      if (requestCode == PHOTO_TYPE) {
        sendMessageAsync(filePath, MessageContentType.Photo);
      } else if (requestCode == PRIVATE_TYPE) {
        sendMessageAsync(filePath, MessageContentType.Private);
      }
    } else if (resultCode == -100) {
      showErrorMessage(R.string.uevwqpflyxst);
    }
  }

  /**
   * Uploads the picked file for the target; on success saveMessage stores it locally, and a
   * failure only shows an error.
   */
  private void sendMessageAsync(final String content, final MessageContentType contentType) {
    ServerUploader.uploadTypedObjectDefault(content, contentType, targetUserId,
        new ResponseCallback<MessageResult>() {
          @Override
          public void onSuccess(MessageResult data) {
            saveMessage(data, content, contentType);
          }

          @Override
          public void onFailure(Request request, Response response, Exception exception) {
            showErrorMessage(R.string.dboljjqtyhuu);
          }
        }, AbstractChatActivity.this);
  }

  /**
   * The stored content is the local path behind a fixed prefix built from a literal with a
   * resource string removed, so the list can show the local file.
   */
  private void saveMessage(MessageResult data, String content,
                           MessageContentType contentType) {
    ChatMessage message = buildMessage(data.messageId, "file:239//".replace(
        StringUtils.getAppString(R.string.sczboqbhluxj), "") + content, contentType);
    MessageManager.getInstance().addMessages(Collections.singletonList(message));
    hideRecordingHint();
  }

  /**
   * time is the length in whole seconds; on success the message is stored with the local file
   * path, not a server URL.
   */
  private void sendRecording(final String filePath, int time) {
    ServerUploader.uploadTypedObject(filePath, MessageContentType.Recording, targetUserId, time,
        new ResponseCallback<MessageResult>() {
          @Override
          public void onSuccess(MessageResult data) {
            saveRecording(data, filePath);
          }

          @Override
          public void onFailure(Request request, Response response, Exception exception) {
            showErrorMessage(R.string.dboljjqtyhuu);
          }
        }, AbstractChatActivity.this);
    stopVideo();
  }

  private void saveRecording(MessageResult data, String filePath) {
    ChatMessage message = buildMessage(data.messageId, "filnon-SDPe://".replace(
        StringUtils.getAppString(R.string.usnfpuyyacjw), "") + filePath, MessageContentType.Recording);
    MessageManager.getInstance().addMessages(Collections.singletonList(message));
    hideSelfAvatar();
  }

  /**
   * Builds the local copy of a message the current user just sent: Chat behaviour, already read,
   * addressed to the target, stamped with device time and the server's id. isSayHiChat runs before
   * the caller adds this message, so a first message in an empty conversation counts as say-hi.
   */
  private ChatMessage buildMessage(long messageId, String content, MessageContentType contentType) {
    ChatMessage message = new ChatMessage();
    message.BehaviorType = MessageBehaviorType.Chat.val();
    message.UserId = UserUtils.getUserId();
    message.MessageId = messageId;
    message.ContentType = contentType.val();
    hideSelfAvatar();
    message.Readed = DBReaded.Readed;
    message.ToUserId = targetUserId;
    message.Time = new Date();
    message.Content = content;
    message.isSayHiChatMessage = isSayHiChat();
    return message;
  }

  /**
   * Lists questions in a bottom DialogPlus. The foot button acts only when the adapter reports an
   * answer; it then sends the selected question's id, with 0L as the answer's second value, as a
   * SingleQuestionJson submission.
   */
  public void showSingleQuestionDialog() {
    View dialogView = View.inflate(this,
        R.layout.xcofmatedxok, null);
    ListView questionListView = (ListView) dialogView.findViewById(
        R.id.ce_inflater_single_question_dialog_list_vew);
    VipPriceUtils.rotateTag();
    View button = dialogView.findViewById(R.id.ce_inflater_single_question_dialog_foot_button);
    hideVideo();
    final QuestionAdapter adapter = new QuestionAdapter(this);
    adapter.setSelectedView(button);
    questionListView.setAdapter(adapter);
    DialogPlus.newDialog(this).setContentHolder(new ViewHolder(dialogView)).
        setGravity(Gravity.BOTTOM).setCancelable(true).setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
      @Override
      public void onClick(DialogPlus dialog, View view) {
        if (view.getId() == R.id.ce_inflater_single_question_dialog_foot_button
            && adapter.isAnswered()) {
          dialog.dismiss();
          Question question = adapter.getQuestion(adapter.getSelectedIndex());
          QuestionAnswer questionAnswer = new QuestionAnswer(question.QuestionId, 0L);
          String answerJson = JsonUtils.toJson(
              new AnswerSubmission(StringUtils.protocolName, Collections.singletonList(questionAnswer)));
          sendMessage(answerJson, MessageContentType.SingleQuestionJson);
        }
      }
    }).create().show();
  }

  /**
   * Asks for RECORD_AUDIO first when it is not granted, and the grant callback repeats
   * onVoiceButtonClick; with permission already held, the voice button acts at once.
   */
  public void onBottomLeftAreaClick(View v) {
    int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
    if (result != PackageManager.PERMISSION_GRANTED) {
      requestRecordPermission();
    } else {
      onVoiceButtonClick();
    }
  }

  /**
   * With null or empty input, the button toggles the bottom menu, and opening the menu hides the
   * keyboard and switches voice back to text input. With text, VIPs send it directly and others go
   * through onSendType with Txt.
   */
  public void showChatMenuBottom(View v) {
    String text = inputEdit.getText().toString();
    if (StringUtils.isNullOrEmpty(text)) {
      if (bottomMenuArea.getVisibility() == View.GONE) {
        bottomMenuArea.setVisibility(View.VISIBLE);
        hideKeyboard();
        if (pressToTalkView.getVisibility() == View.VISIBLE) {
          showTextInput();
        }
      } else {
        bottomMenuArea.setVisibility(View.GONE);
      }
    } else {
      if (isVipUser) {
        sendText(text);
      } else {
        onSendType(MessageContentType.Txt);
      }
    }
  }

  /**
   * Gaining focus in the input closes the bottom menu; losing focus leaves it as it is.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      hideMenu();
    }
  }

  /**
   * For VIPs, toggles between voice and text input, using pressToTalkView's visibility as the
   * current mode; non-VIPs are sent to the intercept path with Recording.
   */
  private void onVoiceButtonClick() {
    if (isVipUser) {
      if (pressToTalkView.getVisibility() == View.GONE) {
        showVoiceInput();
        hideKeyboard();
        hideMenu();
      } else {
        showTextInput();
        showKeyboard();
      }
    } else {
      onSendType(MessageContentType.Recording);
    }
  }

  private void showVoiceInput() {
    pressToTalkView.setVisibility(View.VISIBLE);
    inputEdit.setVisibility(View.GONE);
    leftIconView.setImageResource(talkIconRes);
    hideRecordingHint();
  }

  private void showTextInput() {
    pressToTalkView.setVisibility(View.GONE);
    inputEdit.setVisibility(View.VISIBLE);
    leftIconView.setImageResource(leftIconRes);
  }

  /**
   * The lock's visibility, set from isVipUser in setupMenuLocks, decides whether the picker opens
   * or the send is intercepted; onPrivateMenuClick follows the same rule with menuLock1.
   */
  private void onPhotoMenuClick() {
    if (menuLock2.getVisibility() == View.VISIBLE) {
      onSendType(MessageContentType.Photo);
    } else {
      openPhotoPicker(PHOTO_TYPE);
    }
  }

  private void onPrivateMenuClick() {
    if (menuLock1.getVisibility() == View.VISIBLE) {
      onSendType(MessageContentType.Private);
    } else {
      openPhotoPicker(PRIVATE_TYPE);
    }
  }

  /**
   * The request code comes back in onActivityResult and selects the content type of the upload.
   */
  private void openPhotoPicker(int requestCode) {
    Intent intent = new Intent(this, ScaledImageActivity.class);
    hideRecordingHint();
    startActivityForResult(intent, requestCode);
  }

  /**
   * Sends the stored answers directly when the current user has any; otherwise defers to the
   * subclass hook.
   */
  private void onQuestionMenuClick() {
    if (!StringUtils.isNullOrEmpty(UserUtils.getCurrentUser().Questions)) {
      sendMultiQuestion();
    } else {
      onQuestionMenu();
    }
  }

  /**
   * Reloads alertConfig on every call. With Alert set, the keyboard hides and a bottom dialog
   * opens with this activity as its listener, and the requested type is stored in the buy-VIP
   * view's tag for onClick. Otherwise the subclass handles the type directly.
   */
  private void onSendType(MessageContentType type) {
    alertConfig = PreferenceStore.getInstance().getAlertInfo();
    if (alertConfig.Alert) {
      hideKeyboard();
      DialogPlus dialog =
          DialogPlus.newDialog(this).setContentHolder(
              new ViewHolder(R.layout.uolufltrqthk)).setOnClickListener(this)
              .setGravity(Gravity.BOTTOM).create();
      dialog.findViewById(R.id.ce_dialog_comment_intercept_goto_buy_vip).setTag(type);
      dialog.show();
    } else {
      onSendClick(type);
    }
  }

  /**
   * Runs on every return to the screen. An unread chat session triggers a read notification,
   * unless its status is already OtherReaded, and the session is marked read in both cases.
   */
  @Override
  protected void onResume() {
    super.onResume();
    final BehaviorRecord record =
        MessageManager.getInstance().getSession(MessageBehaviorType.Chat, targetUserId);
    hideRecordingHint();
    if (record != null && record.Readed == DBReaded.NotRead) {
      Log.d(TAG, "behalfsendReadedNotify".replace(
          StringUtils.getAppString(R.string.kwqypzptkmto), ""));
      if (record.SessionStatus != SessionStatus.OtherReaded.val()) {
        sendReadNotify();
      }
      MessageManager.getInstance().markSessionAsRead(MessageBehaviorType.Chat, targetUserId);
    }
  }

  /**
   * Unregisters the message listener and restores the default poll interval, undoing the faster
   * one that onCreate may have set.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    MessageManager.getInstance().clearMessageChangeListener();
    DatingApplication.getInstance().useDefaultPollInterval();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // request code 0 is the record-audio permission request
    if (requestCode == 0) {
      // Only a single granted result retries the voice button; a denial does nothing further.
      if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        onVoiceButtonClick();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
