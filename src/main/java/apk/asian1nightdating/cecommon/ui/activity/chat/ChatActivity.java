/*
 * A chat screen for one conversation partner, whose id comes from the launching intent. It wires
 * up text, voice, photo and emoji input, and decides from the VIP level, gender and stored alert
 * and free-message settings whether the user can reply. onCreate finds the views, asks the
 * subclass for the message adapter and title setup, registers with ChatMessageManager for that
 * partner, then applies the reply rules and loads the emoji set. Every send goes through
 * MessageService or ServerUploader. On success a locally built ChatMessage is added to the
 * manager, whose onChanged callback redraws the list on the UI thread. Success and failure alike
 * spend one free message. The view tags on the voice and emoji buttons record which icon is
 * showing, and they decide what the next tap does.
 */
package apk.asian1nightdating.cecommon.ui.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.adapter.AbstractClickAdapter;
import apk.asian1nightdating.cecommon.adapter.EmojiPagerAdapter;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.ChatMessageManager;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.customview.ChatPopupWindow;
import apk.asian1nightdating.cecommon.customview.PageIndicator;
import apk.asian1nightdating.cecommon.customview.TextInputView;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.customview.VoiceRecordView;
import apk.asian1nightdating.cecommon.data.AlertConfig;
import apk.asian1nightdating.cecommon.data.AppConfig;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.CoreEnums.DBReaded;
import apk.asian1nightdating.cecommon.data.CoreEnums.MessageBehaviorType;
import apk.asian1nightdating.cecommon.data.CoreEnums.MessageContentType;
import apk.asian1nightdating.cecommon.data.EmojiConfig;
import apk.asian1nightdating.cecommon.data.EmojiItem;
import apk.asian1nightdating.cecommon.permission.PermissionHelper;
import apk.asian1nightdating.cecommon.server.ClientConfigService;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerUploader;
import apk.asian1nightdating.cecommon.ui.activity.photo.ScaledImageActivity;
import apk.asian1nightdating.cecommon.utils.CrashHandler;
import apk.asian1nightdating.cecommon.utils.ImagePreloader;
import apk.asian1nightdating.cecommon.utils.RecordingTimer;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.cecommon.utils.UserFilterUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply the list adapter, the title bar setup, the chat type and the buy-VIP flow. The
 * base class handles input, sending and the reply rules.
 */
public abstract class ChatActivity extends BaseActivity
        implements TextWatcher, EmojiPagerAdapter.EmojiSelectListener, ChatMessageManager.MessageListener {
    private static final String TAG = ChatActivity.class.getSimpleName();

    // The literal carries a filler token that is stripped at runtime.
    public static final String EXTRA_USER_ID = "UsAPI Bird,erId".replace(StringUtils.loadString(R.string.strip_extra_user_id), "");

    /**
     * Partner id, used for every send and for the listener registration. The value 1 is special:
     * the title bar's right icon is hidden and the whole bottom input bar is hidden, so no reply
     * can be written.
     */
    private long toUserId;
    public CalendarView calendarView;
    private CheckBox secondCheckBox;
    public EditText editText;
    private ImageButton imageButton;
    public CheckBox checkBox;

    private TextView textView;
    private ListView listView;
    private ScrollView scrollView;
    public Button sendButton;

    private int chatType;
    /**
     * Alert and free-message settings, assigned only in checkVipStatus and null until that runs.
     * decrementFreeMessageCount and openMarket change it and write it back through saveAlertInfo.
     */
    private AlertConfig userConfig;
    private AbstractClickAdapter adapter;
    private TitleBarView titleBar;
    private ListView messageList;
    private View sendLayout;
    private ImageView sendRightImage;
    private TextInputView textInput;
    private VoiceRecordView recordingView;
    /**
     * A new popup is built on each tap of the non-VIP reply bar, and popupClickListener dismisses
     * it.
     */
    private ChatPopupWindow popupWindow;

    private View vipReplyLayout;
    private View nonVipReplyLayout;
    private View textInputArea;

    private View voiceButtonLayout;
    private ImageView voiceButtonIcon;
    private Button pressRecordingButton;

    private View bottomLayout;
    private View emojiLayout;
    private ImageView emojiImage;
    private ViewPager emojiPager;
    private EmojiPagerAdapter emojiAdapter;
    private PageIndicator emojiIndicator;

    /**
     * Called in onCreate after toUserId has been read, so the adapter receives the real partner
     * id. A null return makes onCreate throw.
     */
    protected abstract AbstractClickAdapter createChatAdapter(Activity activity, long toUserId);

    /**
     * Fallback when the user may not reply freely. For a normal partner it shows the non-VIP bar,
     * whose tap opens the popup or the buy-VIP flow. For partner 1 it hides the whole bottom bar
     * and its shadow instead. The click listener is set again on every call, replacing the
     * previous one.
     */
    private void showNonVipReply() {
        vipReplyLayout.setVisibility(View.INVISIBLE);
        if (toUserId != 1L) {
            nonVipReplyLayout.setVisibility(View.VISIBLE);
            nonVipReplyLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The alert flag is read fresh from PreferenceStore rather than from
                    // userConfig, so a flag cleared by openMarket takes effect on the next tap.
                    if (PreferenceStore.getInstance().getAlertInfo().Alert) {
                        popupWindow = new ChatPopupWindow(ChatActivity.this, popupClickListener);
                        popupWindow.showAtLocation((View) findViewById(R.id.f_activity_chat), Gravity.BOTTOM, 0, 0);
                    } else {
                        showBuyVip();
                    }
                }
            });
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
            findView(R.id.ce_activity_chat_bottom_shadow).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs once from onCreate, after every view and emojiAdapter exist, because each listener
     * below uses those fields directly.
     */
    private void setupListeners() {
        if (toUserId == 1L) {
            titleBar.setShowRightIcon(false);
        }
        sendLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty input makes sendTextMessage open the photo picker, so this button also
                // starts a photo send.
                sendTextMessage();
            }
        });
        voiceButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // change voiceButton
                int resourceId = (int) voiceButtonLayout.getTag();
                if (resourceId == R.drawable.ic_chat_voice) {
                    PermissionHelper.requestPermission(ChatActivity.this);
                } else {
                    hideEmojiPanel();
                    showKeyboard();
                    pressRecordingButton.setVisibility(View.GONE);
                    textInputArea.setVisibility(View.VISIBLE);
                    voiceButtonIcon.setImageResource(R.drawable.ic_chat_voice);
                    voiceButtonLayout.setTag(R.drawable.ic_chat_voice);
                }

            }
        });
        // Press and hold to record. DOWN starts recording. UP stops it and sends it if it is long
        // enough. CANCEL and OUTSIDE only stop it. Returning true consumes DOWN, which is needed
        // for the view to receive the later UP of the same gesture.
        pressRecordingButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "voice button dow1997,n".replace(StringUtils.loadString(R.string.strip_voice_down_log), ""));
                    recordingView.start();
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "voice button up1917".replace(StringUtils.loadString(R.string.strip_voice_up_log), ""));
                    recordingView.stopRecording(true);
                    // A recording shorter than the minimum is neither sent nor hidden. Only a long
                    // enough one is sent, and only if its file exists.
                    if (recordingView.hasMinimumLength()) {
                        recordingView.setVisibility(View.INVISIBLE);
                        File file = new File(recordingView.getRecordingPath());
                        if (file.exists()) {
                            // The length is divided by 1000 and truncated, so 2750 becomes 2 and
                            // anything under 1000 becomes 0.
                            sendVoiceMessage(recordingView.getRecordingPath(),
                                    (int) (recordingView.getRecordingLength() / 1000L));
                        } else {
                            Log.w(TAG, "recording fail, recording path not found:protein "
                                    .replace(StringUtils.loadString(R.string.strip_recording_fail_log), "")
                                    + recordingView.getRecordingPath());
                            // The file is missing, so the user sees the send-failed message and
                            // nothing is uploaded.
                            showMessage(R.string.send_message_failed);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "voice button ACTslot,ION_CANCEL".replace(StringUtils.loadString(R.string.strip_voice_cancel_log), ""));
                    recordingView.stopRecording(true);
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    Log.d(TAG, "voice buttoreservesn outside".replace(StringUtils.loadString(R.string.strip_voice_outside_log), ""));
                    recordingView.stopRecording(true);
                    break;
                default:
                    break;
                }
                return true;
            }

        });
        emojiImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the same icon toggle as the voice button: the emoji icon opens the
                // panel and swaps the icon and tag to the keyboard, and the keyboard icon closes
                // it again.
                int resourceId = (int) v.getTag();
                if (resourceId == R.drawable.ic_chat_emoji) {
                    hideKeyboard();
                    emojiLayout.setVisibility(View.VISIBLE);
                    emojiImage.setImageResource(R.drawable.ic_chat_keyboard);
                    emojiImage.setTag(R.drawable.ic_chat_keyboard);
                } else {
                    showKeyboard();
                    hideEmojiPanel();
                }
            }
        });

        // Touching the conversation collapses the keyboard and the emoji panel. Returning false
        // leaves scrolling and item clicks working.
        messageList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputAndEmoji();
                return false;
            }
        });
        // Tapping the text field closes the emoji panel so it and the keyboard are not open
        // together. Returning false lets the field still take focus.
        textInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                }
                return false;
            }
        });
        emojiAdapter.setOnEmojiSelectListener(this);
        resetState();
    }

    /**
     * GONE gives the space back to the list. Restoring the emoji icon and its tag means the next
     * tap opens the panel again.
     */
    private void hideEmojiPanel() {
        emojiLayout.setVisibility(View.GONE);
        emojiImage.setImageResource(R.drawable.ic_chat_emoji);
        emojiImage.setTag(R.drawable.ic_chat_emoji);
        resetState();
    }

    private void hideInputAndEmoji() {
        hideKeyboard();
        hideEmojiPanel();
    }

    /**
     * Acts only while the input method is active and some view has focus; with no focused view
     * nothing is hidden.
     */
    private void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr.isActive()) {
            if (getCurrentFocus() != null) {
                inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Needs a focused view for its window token. toggleSoftInput flips the keyboard state, so it
     * can close a keyboard that is already open.
     */
    private void showKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputMgr.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void resetState() {
        if (scrollView != null) {
        }
    }

    /**
     * Uses the cached emoji config when there is one. Otherwise it fetches the client config,
     * stores both the full config and its emoji part, and shows the emojis on the UI thread,
     * because the callback may arrive on another thread. A failure is only logged, so the panel
     * stays empty until a later screen fetches again.
     */
    private void loadEmojiConfig() {
        EmojiConfig emojiConfig = PreferenceStore.getInstance().getEmojiConfig();
        if (emojiConfig == null) {
            ClientConfigService.fetchClientConfig(new ResponseCallback<AppConfig>() {

                @Override
                public void onSuccess(AppConfig data) {
                    final EmojiConfig emojiConfig = data.EmojiConfig;
                    PreferenceStore.getInstance().saveAppConfig(data);
                    PreferenceStore.getInstance().saveEmojiConfig(emojiConfig);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showEmojis(emojiConfig);
                        }
                    });
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                    Log.w(TAG, "load app cobridgenfig fail:".replace(StringUtils.loadString(R.string.strip_load_config_log), "")
                            + e.getMessage());
                }
            }, null);
        } else {
            showEmojis(emojiConfig);
        }
    }

    /**
     * Null or empty text opens the photo picker instead of sending. Non-empty text is sent as Txt.
     * The local copy gets the id the server returns and is added to ChatMessageManager, which then
     * calls onChanged to redraw the list.
     */
    private void sendTextMessage() {
        final String content = textInput.getText().toString();
        Log.d(TAG, "senidentifydMessage: ".replace(StringUtils.loadString(R.string.strip_send_message_log), "") + content);
        if (StringUtils.isNullOrEmpty(content)) {
            openPhotoSelector();// 打开相册
        } else {
            MessageService.sendContentToUser(toUserId, content, MessageContentType.Txt,
                    new ResponseCallback<MessageService.MessageResult>() {

                        @Override
                        public void onSuccess(MessageService.MessageResult data) {
                            Log.d(TAG, "data.MessageIPanda.d:".replace(StringUtils.loadString(R.string.strip_message_id_log), "")
                                    + data.messageId);
                            ChatMessage message = buildMessage(data.messageId, content, MessageContentType.Txt);
                            ChatMessageManager.getInstance().addMessages(
                                    Arrays.asList(new ChatMessage[] { message }));
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The input is reset only on success, so text that failed to
                                    // send stays in the field for another try.
                                    textInput.setText(StringUtils.getProtocol());
                                }
                            });
                            // Both outcomes spend a free message, so a failed send also reduces
                            // the count.
                            decrementFreeMessageCount();
                        }

                        @Override
                        public void onFailure(Request request, Response response, Exception e) {
                            showMessage(R.string.send_message_failed);
                            decrementFreeMessageCount();
                        }
                    }, this);
        }
	}

	private void openPhotoSelector() {
		Intent intent = new Intent(this, ScaledImageActivity.class);
		resetState();
		RecordingTimer.refreshSeed();
		// Request code 1000 is what onActivityResult matches to send the picked photo.
		startActivityForResult(intent, 1000);
		CrashHandler.rotateStateE();
	}

	/**
	 * Uploads the recording together with its length in seconds. On success the message is added
	 * using the local file; on failure the send-failed message is shown. Both paths spend a free
	 * message.
	 */
	private void sendVoiceMessage(final String recordingFile, int recordingLength) {
		ServerUploader.uploadTypedObject(recordingFile, MessageContentType.Recording, toUserId, recordingLength,
				new ResponseCallback<MessageService.MessageResult>() {

                    @Override
					public void onSuccess(MessageService.MessageResult data) {
						addVoiceMessage(data, recordingFile);
						decrementFreeMessageCount();
					}

					@Override
					public void onFailure(Request request, Response response, Exception e) {
						showMessage(R.string.send_message_failed);
						decrementFreeMessageCount();
					}
                }, this);
    }

    private void addVoiceMessage(MessageService.MessageResult data, final String recordingFile) {
        // The content is the literal with its filler removed, followed by the local recording
        // path, so the list refers to the file on this device.
        ChatMessage message = buildMessage(data.messageId,
                "fileon,://".replace(StringUtils.loadString(R.string.strip_voice_scheme), "") + recordingFile,
                MessageContentType.Recording);
        ChatMessageManager.getInstance().addMessages(Arrays.asList(new ChatMessage[] { message }));
    }

    /**
     * Same flow as the voice send, without a length, using the Photo content type.
     */
    private void sendPhotoMessage(final String photoPath) {
		ServerUploader.uploadTypedObjectDefault(photoPath, MessageContentType.Photo, toUserId,
                new ResponseCallback<MessageService.MessageResult>() {

                    @Override
                    public void onSuccess(MessageService.MessageResult data) {
                        addPhotoMessage(data, photoPath);
						decrementFreeMessageCount();
					}

                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        showMessage(R.string.send_message_failed);
                        decrementFreeMessageCount();
                    }
                }, this);
    }

    private void addPhotoMessage(MessageService.MessageResult data, final String photoPath) {
        // The content is the literal with its filler removed, followed by the local photo path.
        ChatMessage message = buildMessage(data.messageId,
                "fiSitkale://".replace(StringUtils.loadString(R.string.strip_photo_scheme), "") + photoPath,
                MessageContentType.Photo);
        ChatMessageManager.getInstance().addMessages(Arrays.asList(new ChatMessage[] { message }));
    }

    /**
     * Builds the local copy of an outgoing message. The sender is the current user and the
     * recipient is toUserId. It is marked read, stamped with the current time, and typed Chat,
     * with the id the server returned.
     */
    private ChatMessage buildMessage(long messageId, String content, MessageContentType contentType) {
        ChatMessage message = new ChatMessage();
        MessageManager.logCacheState();
		message.BehaviorType = MessageBehaviorType.Chat.val();
		message.UserId = UserUtils.getUserId();
		message.MessageId = messageId;
		ImagePreloader.tickCounter();
		message.ContentType = contentType.val();
		message.Readed = DBReaded.Readed;
		message.ToUserId = toUserId;
		message.Time = new Date();
		message.Content = content;
		hideLoading();
		UiUtils.logAndAdjust();
		return message;
    }

	/**
	 * Changes the count only when userConfig is loaded and the count is above zero, so it never
	 * goes negative. Example: at 1 it drops to 0 and is saved. updateVipView then runs on the UI
	 * thread. For a user below MessageVip this calls checkVipStatus, which sees 0 and switches to
	 * the non-VIP bar.
	 */
	private void decrementFreeMessageCount() {
		if (userConfig != null && (userConfig.FreeMessageCount) > 0) {
			userConfig.FreeMessageCount--;
			PreferenceStore.getInstance().saveAlertInfo(userConfig);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					updateVipView();
                }
            });
        }
    }

	/**
	 * Does nothing unless the listView lookup in onCreate found a view.
	 */
	public void hideLoading() {
		if (listView != null) {
			checkBox.setVisibility(View.INVISIBLE);
			calendarView.onHoverChanged(false);
		}
	}

	/**
	 * Users at MessageVip or above always get the reply bar. Everyone else goes through
	 * checkVipStatus.
	 */
	private void updateVipView() {
        if (UserUtils.getVipLevel().val() >= CoreEnums.VipLevel.MessageVip.val()) {
            nonVipReplyLayout.setVisibility(View.INVISIBLE);
            vipReplyLayout.setVisibility(View.VISIBLE);
        } else {
            checkVipStatus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the photo picker's request code, and 123, used by openMarket, is ignored here.
        // Result 100 carries the image path. Result -100 shows the pick-failed message. Any other
        // result, such as a cancel, is silently ignored.
        if (requestCode == 1000) {
            if (resultCode == 100) {
                sendPhotoMessage(data.getStringExtra(ScaledImageActivity.EXTRA_IMAGE_PATH));
            } else if (resultCode == -100) {
                showMessage(R.string.photo_pick_failed);
            }
        }
    }

	@Override
	public void onBackPressed() {
		// With the emoji panel open, Back only closes the panel; a second Back leaves the screen.
		if (emojiLayout.getVisibility() == View.VISIBLE) {
			emojiLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
        }
    }

    @Override
    public void onChanged() {
        // The manager may call from the polling thread, so the list is redrawn on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter redraws from the manager's current data. Calls from other threads
                // reach this line only through runOnUiThread.
                adapter.notifyDataSetChanged();
                hideLoading();
            }
        });
		UiUtils.adjustCounters();
	}

    private void showEmojis(EmojiConfig emojiConfig) {
		// The pager gets its adapter before the items are added, and the indicator is bound only
		// after the adapter has its items.
		emojiPager.setAdapter(emojiAdapter);
        List<EmojiItem> emojis = emojiConfig.Emojis;
		List<EmojiItem> emojiSet = new ArrayList<EmojiItem>();
        for (EmojiItem emoji : emojis) {
            // Each item's Name is rewritten in place, wrapped between the two literals with their
            // filler removed, so the passed config's objects are changed too.
            emoji.Name = "[1981".replace(StringUtils.loadString(R.string.strip_emoji_prefix), "") + emoji.Name
                    + "]tree".replace(StringUtils.loadString(R.string.strip_emoji_suffix), "");
			emojiSet.add(emoji);
		}
		// Images are preloaded only when the preloader cache is empty, so opening the screen again
		// does not reload them.
		if (ImagePreloader.getInstance().isCacheEmpty()) {
			ImagePreloader.getInstance().preloadImages(emojiSet);
        }
		emojiAdapter.addEmojis(emojiSet);
		emojiAdapter.notifyDataSetChanged();
		emojiIndicator.setViewPager(emojiPager);
		hideLoading();
	}

    public void onReady() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the outcome to PermissionHelper along with this activity.
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    public void requestPermissions() {
        PermissionHelper.requestPermission(this);
        refreshLayout();
    }

    /**
     * Switches the bottom bar to recording mode. It closes the keyboard and emoji panel, shows the
     * hold-to-record button and hides the text area. Setting the keyboard icon and tag makes the
     * next voice-button tap return to text mode.
     */
    public void resetInput() {
        hideInputAndEmoji();
        UserFilterUtils.rollStates();
        pressRecordingButton.setVisibility(View.VISIBLE);
        textInputArea.setVisibility(View.GONE);
        voiceButtonIcon.setImageResource(R.drawable.ic_chat_keyboard);
        voiceButtonLayout.setTag(R.drawable.ic_chat_keyboard);
    }

    public void refreshLayout() {
        if (calendarView != null) {
            scrollView.invalidate();
            imageButton.setLongClickable(false);
        }
    }

    /**
     * Handles the two popup choices. The comment choice works only while userConfig.Alert is set.
     * It opens a dialog filled with the alert texts, whose go button opens the store and re-checks
     * the status. The buy choice goes to showBuyVip.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.f_popup_window_comment && userConfig.Alert) {
                popupWindow.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                final View dialogView = View.inflate(ChatActivity.this, R.layout.ce_dialog_goto_comment, null);
                ((TextView) dialogView.findViewById(R.id.ce_dialog_goto_comment_title))
                        .setText(userConfig.AlertTitle);
                ((TextView) dialogView.findViewById(R.id.ce_dialog_goto_comment_content))
                        .setText(userConfig.AlertContent);
                TextView cancelTv = (TextView) dialogView.findViewById(R.id.ce_dialog_goto_comment_cancel);
                cancelTv.setText(userConfig.AlertCancelButtonText);
                TextView goTv = (TextView) dialogView.findViewById(R.id.ce_dialog_goto_comment_go);
                goTv.setText(userConfig.AlertGoButtonText);

                builder.setView(dialogView);
                // The dialog is not cancelable, so only its two buttons can close it.
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.show();
                cancelTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                goTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openMarket();
                        dialog.dismiss();
                        // openMarket has already cleared Alert and saved it, so this reload sees
                        // Alert false. Example: a male user with FreeMessageCount 3 now gets the
                        // reply bar. With 0 he stays on the non-VIP bar, and his next tap goes
                        // straight to showBuyVip.
                        checkVipStatus();
                    }
                });
            } else if (v.getId() == R.id.f_popup_window_buy_vip) {
                popupWindow.dismiss();
                showBuyVip();
            }
        }
    };

    /**
     * Called when a non-VIP user taps the reply bar with no alert pending, or picks buy VIP in the
     * popup.
     */
    protected abstract void showBuyVip();

    /**
     * Called in onCreate after the title bar is found and before its center text is set to the
     * partner's name.
     */
    protected abstract void setupTitleBar(TitleBarView titleBar);

    protected abstract int getChatType();

    /**
     * Reloads userConfig, then decides which bar to show. Only a male user with a loaded config,
     * Alert false and FreeMessageCount above 0 gets the reply bar. Any other case goes to
     * showNonVipReply: another gender, no config, Alert true, or a count of 0.
     */
    protected void checkVipStatus() {
        userConfig = PreferenceStore.getInstance().getAlertInfo();
        if (UserUtils.getGender() == CoreEnums.Gender.Male) {
            if (userConfig != null) {
                if (userConfig.Alert) {
                    showNonVipReply();
                } else if (userConfig.FreeMessageCount > 0) {
                    nonVipReplyLayout.setVisibility(View.INVISIBLE);
                    vipReplyLayout.setVisibility(View.VISIBLE);
                } else {
                    showNonVipReply();
                }
            } else {
                showNonVipReply();
            }
        } else {
            showNonVipReply();
        }
    }

    /**
     * Opens an intent built from the first literal plus this package name. If no activity can
     * handle it, it retries with the second literal. The finally block clears Alert and saves it
     * whichever intent ran, even if the second start throws, so the comment offer is not shown
     * again.
     */
    public void openMarket() {
        String appPackageName = this.getPackageName();
        try {
            Intent itn = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?Documentsid=".replace(StringUtils.loadString(R.string.strip_market_url), "")
                            + appPackageName));
            startActivityForResult(itn, 123);
        }
        catch (ActivityNotFoundException anfe)
        {
            Intent itn = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://plwithay.google.com/store/apps/details?id=".replace(StringUtils.loadString(R.string.strip_play_store_url), "")
                            + appPackageName));
            startActivityForResult(itn, 123);
        }
        finally
        {
            userConfig.Alert = false;
            PreferenceStore.getInstance().saveAlertInfo(userConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.ce_activity_chat);

        // Each view is found through a resource name looked up at runtime. A name with no matching
        // id gives 0 and a null view, which is why listView, calendarView and scrollView are
        // checked for null before use.
        sendButton = (Button) findViewById(getResources().getIdentifier("yzsfzrhdewzf", null, getPackageName()));
        secondCheckBox = (CheckBox) findViewById(getResources().getIdentifier("fstgafcjxwej", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("lultjoxbdapi", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("zlsmtdvnxtfj", null, getPackageName()));
        textView = (TextView) findViewById(getResources().getIdentifier("hfyephdsaydg", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("isdvvyrogjwc", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("mtbegssknekt", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("wqpcsqcmaeni", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("joutzfxzkxio", null, getPackageName()));
        this.chatType = getChatType();
        // A missing extra leaves the id at 0.
        this.toUserId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        vipReplyLayout = findView(R.id.ce_activity_chat_vip_reply_layout);
        nonVipReplyLayout = findView(R.id.ce_activity_chat_non_vip_reply_layout);
        recordingView = (VoiceRecordView) findView(R.id.ce_activity_chat_recording_voice_view);
        voiceButtonLayout = findView(R.id.ce_activity_chat_voice_button_layout);
        voiceButtonIcon = (ImageView) findView(R.id.ce_activity_chat_voice_button_icon);
        // The starting tag makes the first voice-button tap take the permission path in
        // setupListeners.
        voiceButtonLayout.setTag(R.drawable.ic_chat_voice);
        messageList = (ListView) findView(R.id.ce_activity_chat_message_list);
        adapter = createChatAdapter(this, toUserId);
        // Every later use of the list goes through this adapter, so a subclass that returns null
        // stops the screen here.
        if (adapter == null) {
            throw new RuntimeException("CEChatListAdSP3 Jayapter is null".replace(StringUtils.loadString(R.string.strip_adapter_null_msg), ""));
        }
        messageList.setAdapter(adapter);
        sendLayout = findView(R.id.ce_activity_right_button_layout);
        sendRightImage = findImageView(R.id.ce_activity_chat_send_right_image);
        textInputArea = findView(R.id.ce_activity_chat_text_input_area);
        textInput = (TextInputView) findView(R.id.ce_activity_chat_text_input);
        // This activity, as the TextWatcher, receives every change to the text field.
        textInput.addTextChangedListener(this);
        titleBar = (TitleBarView) findView(R.id.ce_activity_chat_title_bar);
        setupTitleBar(titleBar);
        pressRecordingButton = (Button) findView(R.id.ce_activity_chat_press_recording_button);
        bottomLayout = findView(R.id.ce_activity_chat_bottom_layout);
        emojiLayout = findView(R.id.ce_activity_chat_emoji_layout);
        emojiImage = (ImageView) findView(R.id.ce_activity_chat_emoji_image);
        // Without this starting tag, the cast of getTag() in the emoji click listener would have
        // no value to read.
        emojiImage.setTag(R.drawable.ic_chat_emoji);
        emojiPager = (ViewPager) findView(R.id.ce_activity_chat_emoji_pagers);
        emojiIndicator = (PageIndicator) findView(R.id.ce_activity_chat_emoji_pager_indicator);
        emojiAdapter = new EmojiPagerAdapter(this);

        // Relies on ChatMessageManager already holding user info for toUserId; a missing entry
        // makes this line throw.
        titleBar.setCenterTitleText(ChatMessageManager.getInstance().getUserInfo(toUserId).Name);
        // From here on the manager calls onChanged for this partner's messages, until onDestroy
        // removes the listener.
        ChatMessageManager.getInstance().setMessageListener(toUserId, this);
        setupListeners();
        updateVipView();
        // Message VIPs get the faster polling interval while this screen exists. onDestroy resets
        // it.
        if (UserUtils.isMessageVipOrAbove()) {
			DatingApplication.getInstance().useFastPollInterval();
        }
		// Runs last, after the emoji pager, indicator and adapter fields are set, since showEmojis
		// may use them right away.
		loadEmojiConfig();
	}

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseChat();
    }

    public void pauseChat() {
        if (listView != null) {
        }
    }

    /**
     * Removing the listener stops the manager from calling back into a destroyed screen. The poll
     * interval goes back to the default even if it was never raised.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatMessageManager.getInstance().removeMessageListener();
        DatingApplication.getInstance().useDefaultPollInterval();
    }

}
