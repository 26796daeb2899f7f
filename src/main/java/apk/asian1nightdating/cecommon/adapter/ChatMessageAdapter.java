/*
 * Backs a RecyclerView chat screen with one peer, turning a list of ChatMessage objects from
 * MessageManager into typed rows for text, photos, audio, questions and answers. getItemViewType
 * chooses a row type from the sender and the content type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it, so all three must agree on the same type
 * constants. For every peer except id 1 the list is framed by a profile card row at the top and a
 * status hint row at the bottom, and every position maps to messages at index position minus one.
 * Clicks open question, answer, match-rate and photo-detail activities, and subclasses supply the
 * VIP dialog, the profile click and optional binding hooks.
 */
package apk.asian1nightdating.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.chat.QuestionStore;
import apk.asian1nightdating.cecommon.customview.AudioPlayerView;
import apk.asian1nightdating.cecommon.data.AnswerMessage;
import apk.asian1nightdating.cecommon.data.AnswerSubmission;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerClient;
import apk.asian1nightdating.cecommon.thirdparty.roundedimageview.RoundedAvatarView;
import apk.asian1nightdating.cecommon.ui.activity.chat.AbstractChatActivity;
import apk.asian1nightdating.cecommon.ui.activity.photo.PhotoDetailActivity;
import apk.asian1nightdating.cecommon.ui.activity.question.AnswerLinesActivity;
import apk.asian1nightdating.cecommon.ui.activity.question.AnswerMultiQuestionActivity;
import apk.asian1nightdating.cecommon.ui.activity.question.MatchRateActivity;
import apk.asian1nightdating.cecommon.utils.AudioUtils;
import apk.asian1nightdating.cecommon.utils.DateFormatUtils;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.ProfileOptions;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.List;

/**
 * Abstract adapter that holds one message list for one peer; subclasses must supply onProfileClick
 * and showVipDialog and may override the three empty hooks.
 */
public abstract class ChatMessageAdapter extends RecyclerView.Adapter {

    private static final String TAG = ChatMessageAdapter.class.getSimpleName();
    /**
     * Row view types; because they are final and initialised with constants, they can be used as
     * switch case labels, and each value must stay unique across all eleven types.
     */
    private final int profileCardType = 0;
    private final int textReceiveType = 1;
    private final int photoReceiveType = 2;
    private final int audioReceiveType = 3;
    private final int questionReceiveType = 4;

    private final int textSendType = 5;
    private final int photoSendType = 6;
    private final int audioSendType = 7;
    private final int questionSendType = 8;
    private final int answerType = 9;

    /**
     * Only used for the trailing status row, which is never a message.
     */
    private final int hintType = 10;

    /**
     * Used to start activities for result and to run audio callbacks on the UI thread, so it must
     * be the activity hosting the list.
     */
    protected Activity activity;
    private long currentUserId;

    protected long peerId;
    /**
     * Live data for counts and positions, loaded once in the constructor and also exposed by
     * getMessages.
     */
    private List<ChatMessage> messages;
    /**
     * Own avatar, shown on sent rows.
     */
    private String selfIconUrl;
    /**
     * Peer avatar, shown on received rows and passed to the question, answer and match-rate
     * screens.
     */
    private String peerIconUrl;
    private Context context;
    /**
     * Also supplies the gender, contact fields and big icon for the profile card.
     */
    private MemberProfile peerProfile;

    /**
     * Reads the current user's id and icon from UserUtils, takes the peer id from the profile, and
     * loads the message list before the peer profile is stored; the list is not reloaded
     * afterwards.
     */
    public ChatMessageAdapter(BaseActivity baseActivity, MemberProfile profile) {
        this.activity = baseActivity;
        this.context = baseActivity;
        currentUserId = UserUtils.getUserId();
        selfIconUrl = UserUtils.getCurrentUser().IconUrl;
        this.peerId = profile.Id;

        messages = MessageManager.getInstance().getMessages(peerId, 1, 100);

        // If reading the peer icon throws, the URL becomes a literal with a resource string
        // removed from it.
        try {
            peerProfile = profile;
            peerIconUrl = peerProfile.IconUrl;
        } catch (Exception e) {
            peerIconUrl = "2003".replace(StringUtils.getAppString(R.string.peer_icon_fallback_filter), "");
        }
        // Called last, after peerId is set, because it looks the peer up by that id.
        markConversationRead();
    }

    /**
     * Chooses the placeholder avatar from the peer's gender: Male gives the male default for both
     * empty and failed URIs, and any other value gives the female default.
     */
    private DisplayImageOptions avatarOptions(CoreEnums.Gender peerGender) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(peerGender == CoreEnums.Gender.Male ? R.drawable.default_male_avatar : R.drawable.default_female_avatar)
                .showImageOnFail(peerGender == CoreEnums.Gender.Male ? R.drawable.default_male_avatar : R.drawable.default_female_avatar)
                .build();
    }

    /**
     * Linear scan of the loaded messages for the one with this id, returning its raw content; when
     * nothing matches it returns a literal with a resource string removed.
     */
    private String findMessageContent(long qMessageId) {
        for (ChatMessage message : messages) {
            if (message.MessageId == qMessageId) {
                return message.Content;
            }
        }
        return "omitted".replace(StringUtils.getAppString(R.string.message_fallback_filter), "");
    }

    /**
     * Finds the answer to a question message by scanning only MultiQuestionAnswerJson messages,
     * parsing each one and comparing its QuestionMessageId; the first match's raw JSON is
     * returned, otherwise a literal with a resource string removed.
     */
    private String findAnswerContent(long questionMId) {
        for (ChatMessage message : messages) {
            AnswerMessage answer;
            if (message.ContentType != CoreEnums.MessageContentType.MultiQuestionAnswerJson.val())
                continue;

            // The anonymous TypeToken subclass carries the generic type to the JSON parser; a
            // parse that yields null is skipped by the check below.
            answer = JsonUtils.fromJson(message.Content, new TypeToken<AnswerMessage>() {
            });
            if (answer != null && answer.QuestionMessageId == questionMId) {
                return message.Content;
            }
        }
        return "directs".replace(StringUtils.getAppString(R.string.answer_fallback_filter), "");
    }

    private String formatTime(Date time) {
        return DateFormatUtils.formatDateTime(time);
    }

    /**
     * Answer rows are used for both directions; only the hint text differs, chosen by whether the
     * sender is the current user.
     */
    private void bindAnswerHolder(RecyclerView.ViewHolder holder, final ChatMessage message) {
        TimeHintHolder hintHolder = (TimeHintHolder) holder;
        hintHolder.timeText.setText(formatTime(message.Time));

        if (message.UserId == UserUtils.getUserId()) {
            hintHolder.hintText.setText(R.string.answer_sent_hint);
        } else {
            hintHolder.hintText.setText(R.string.answer_received_hint);
        }
        // The answer is parsed at click time, not at bind time, so the listener works from the
        // message captured for this row.
        hintHolder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerMessage answer = JsonUtils.fromJson(message.Content, new TypeToken<AnswerMessage>() {
                });
                // The question's JSON is looked up in the loaded list by the answer's
                // QuestionMessageId, so a question outside the loaded messages yields the fallback
                // string instead.
                Intent intent = MatchRateActivity.createIntent(context, peerIconUrl, findMessageContent(answer.QuestionMessageId), message.Content);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shared by sent and received multi-question rows; questionsTextId is the only difference, and
     * it is the label of the tappable hint.
     */
    private void bindQuestionHolder(RecyclerView.ViewHolder holder, final ChatMessage message, int questionsTextId) {
        final QuestionHolder questionHolder = (QuestionHolder) holder;
        AnswerSubmission submission = JsonUtils.fromJson(message.Content, new TypeToken<AnswerSubmission>() {
        });
        // Falls back to the default text both when the JSON does not parse and when its Content is
        // null or empty.
        if (submission == null || StringUtils.isNullOrEmpty(submission.Content)) {
            questionHolder.contentText.setText(R.string.default_question_content);
        } else {
            questionHolder.contentText.setText(submission.Content);
        }
        questionHolder.hintText.setVisibility(View.VISIBLE);
        questionHolder.hintText.setText(questionsTextId);
        // The click does something only for the recipient; on the sender's own question rows the
        // hint is shown but has no effect.
        questionHolder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.ToUserId == currentUserId) {
                    // A question the current user has already handled opens the read-only answer
                    // view; otherwise the answering screen is opened.
                    if (message.Readed == CoreEnums.DBReaded.Readed) {
                        openAnswerDetail(message);
                    } else {
                        Intent intent = new Intent(activity, AnswerMultiQuestionActivity.class);
                        intent.putExtra(AnswerMultiQuestionActivity.EXTRA_QUESTIONS_JSON, message.Content);
                        intent.putExtra(AnswerMultiQuestionActivity.EXTRA_OTHER_HEAD_URL, peerIconUrl);
                        intent.putExtra(AnswerMultiQuestionActivity.EXTRA_QUESTION_MESSAGE_ID, message.MessageId);
                        intent.putExtra(AnswerMultiQuestionActivity.EXTRA_USER_ID, peerId);
                        // Started for result with MULTI_QUESTION_TYPE so the hosting chat activity
                        // can react when answering ends; the extras carry the question JSON, the
                        // peer icon, this message id and the peer id.
                        activity.startActivityForResult(intent, AbstractChatActivity.MULTI_QUESTION_TYPE);
                    }
                }
            }
        });
    }

    /**
     * Pairs the question JSON with the answer found by findAnswerContent for this question
     * message, so the answer must already be among the loaded messages.
     */
    private void openAnswerDetail(ChatMessage message) {
        Intent intent = new Intent(context, AnswerLinesActivity.class);
        intent.putExtra(AnswerLinesActivity.EXTRA_OTHER_HEAD_URL, peerIconUrl);
        intent.putExtra(AnswerLinesActivity.EXTRA_QUESTIONS_JSON, message.Content);
        String answerContent = findAnswerContent(message.MessageId);
        intent.putExtra(AnswerLinesActivity.EXTRA_ANSWERS_JSON, answerContent);
        context.startActivity(intent);
    }

    /**
     * Fills the card from peerProfile, which must be non-null here, and maps the stored gender int
     * to an enum for the big icon's placeholder.
     */
    private void bindProfileCard(RecyclerView.ViewHolder holder) {
        ProfileCardHolder profileHolder = (ProfileCardHolder) holder;
        ImageLoader.getInstance().displayImage(peerIconUrl, profileHolder.headIcon, ImageOptions.avatarOptions);
        ImageLoader.getInstance().displayImage(peerProfile.BigIconUrl, profileHolder.bigIcon, avatarOptions(CoreEnums.Gender.valueOf(peerProfile.Gender)));
        profileHolder.profileText.setText(ProfileOptions.summaryText(peerProfile));
        setContactText(profileHolder.contactWay1, peerProfile.ContactA, R.string.contact_a_label);
        setContactText(profileHolder.contactWay2, peerProfile.ContactB, R.string.contact_b_label);
        setContactText(profileHolder.contactWay3, peerProfile.ContactC, R.string.contact_c_label);
        setContactText(profileHolder.contactWay4, peerProfile.ContactOther, R.string.contact_other_label);

        // The say-hi button shows only while the loaded conversation is empty; one loaded message
        // hides it.
        if (messages.isEmpty()) {
            profileHolder.sayHiButton.setVisibility(View.VISIBLE);
        } else {
            profileHolder.sayHiButton.setVisibility(View.GONE);
        }
        // Runs after the visibility is set, so a subclass override can change the button again.
        onBindSayHiButton(profileHolder.sayHiButton);
    }

    /**
     * Hook for subclasses to adjust the say-hi button after each bind; does nothing by default.
     */
    protected void onBindSayHiButton(TextView sayHiButton) {
    }

    /**
     * Hook called after every contact line is filled, whatever the VIP level; does nothing by
     * default.
     */
    protected void onBindContactText(TextView contactView) {
    }

    /**
     * Hook called after the say-hi message has been handed to MessageManager; does nothing by
     * default.
     */
    protected void onSayHi() {
    }

    /**
     * The click listener is attached only when the peer is not id 1, so that account's avatar
     * never opens the profile.
     */
    private void loadHeadIcon(ImageView headIcon) {
        ImageLoader.getInstance().displayImage(peerIconUrl, headIcon, ImageOptions.avatarOptions);
        if (peerProfile.Id != 1) {
            headIcon.setOnClickListener(headClickListener);
        }
    }

    /**
     * Sent rows show the current user's own icon with photoOptions and never get a click listener.
     */
    private void loadAvatar(ImageView headIcon) {
        ImageLoader.getInstance().displayImage(selfIconUrl, headIcon, ImageOptions.photoOptions);
    }

    /**
     * Users below DiamondVip can open only plain Photo messages; any other content type, such as
     * Private, shows the VIP dialog instead.
     */
    private void openPhotoPreview(View imageView, ChatMessage message) {
        if (UserUtils.getCurrentUser().VipLevel < CoreEnums.VipLevel.DiamondVip.val()
                && message.ContentType != CoreEnums.MessageContentType.Photo.val()) {
            showVipDialog();
        } else {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            // The image's on-screen position and size are passed to the detail screen so it can
            // start from the same place on screen.
            int width = imageView.getWidth();

            int height = imageView.getHeight();
            Bundle bundle = new Bundle();
            bundle.putString(PhotoDetailActivity.EXTRA_IMAGE_URL, message.Content);
            bundle.putInt(PhotoDetailActivity.EXTRA_LEFT, location[0]);
            bundle.putInt(PhotoDetailActivity.EXTRA_TOP, location[1]);
            bundle.putInt(PhotoDetailActivity.EXTRA_WIDTH, width);
            bundle.putInt(PhotoDetailActivity.EXTRA_HEIGHT, height);
            Intent intent = new Intent(activity, PhotoDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // Passing 0 and 0 turns off the default activity transition.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Fills the trailing status row from the newest message reported by MessageManager, which need
     * not be the last item in the loaded list.
     */
    private void bindHint(RecyclerView.ViewHolder holder) {
        ChatMessage lastMessage = getLastMessage();
        TextView hintText = ((HintHolder) holder).hintView;

        // Looks for a Chat session first and falls back to a SayHiChat session for the same peer.
        BehaviorRecord session = MessageManager.getInstance().getSession(CoreEnums.MessageBehaviorType.Chat, peerId);
        if (session == null) {
            session = MessageManager.getInstance().getSession(CoreEnums.MessageBehaviorType.SayHiChat, peerId);
        }

        if (lastMessage != null) {
            int contentType = lastMessage.ContentType;
            // Messages sent by the current user get a status line; received ones show a hint only
            // for single questions.
            if (lastMessage.UserId == currentUserId) {
                // Content types below 10 all use the same template, in which three placeholders
                // are replaced; each placeholder and each value is a literal with a resource
                // string removed from it.
                if (contentType < 10) {
                    setStatusText(session, hintText, context.getString(R.string.sent_status_template)
                            .replace("breastygxjzbpxhnwd".replace(StringUtils.getAppString(R.string.sent_status_first_target_filter), ""), "square".replace(StringUtils.getAppString(R.string.sent_status_first_value_filter), ""))
                            .replace("jmountainchilpkoaifh".replace(StringUtils.getAppString(R.string.sent_status_second_target_filter), ""), "Early".replace(StringUtils.getAppString(R.string.sent_status_second_value_filter), ""))
                            .replace("hpgweaponsudmkzcrzz".replace(StringUtils.getAppString(R.string.sent_status_third_target_filter), ""), "active".replace(StringUtils.getAppString(R.string.sent_status_third_value_filter), "")));
                } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    // A single question the user sent shows a fixed hint and, unlike the other
                    // branches, ignores the session's read status.
                    hintText.setText(R.string.question_sent_hint);
                    hintText.setVisibility(View.VISIBLE);
                } else if (contentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    setStatusText(session, hintText, context.getString(R.string.question_sent_hint));
                    hintText.setVisibility(View.VISIBLE);
                } else if (contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    setStatusText(session, hintText, context.getString(R.string.sent_status_template)
                            .replace("yAdultsgxjzbpxhnwd".replace(StringUtils.getAppString(R.string.answer_status_first_target_filter), ""), "somewhat".replace(StringUtils.getAppString(R.string.answer_status_first_value_filter), ""))
                            .replace("jchListilpkoaifh".replace(StringUtils.getAppString(R.string.answer_status_second_target_filter), ""), "phrase".replace(StringUtils.getAppString(R.string.answer_status_second_value_filter), ""))
                            .replace("hboxes,pgudmkzcrzz".replace(StringUtils.getAppString(R.string.answer_status_third_target_filter), ""), "nitrogen".replace(StringUtils.getAppString(R.string.answer_status_third_value_filter), "")));

                }
            } else {
                // For received messages only SingleQuestionJson makes the row visible; every other
                // content type hides it.
                if (contentType < 10) {
                    hintText.setVisibility(View.GONE);
                } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    hintText.setText(R.string.question_received_hint);
                    hintText.setVisibility(View.VISIBLE);
                } else if (contentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    hintText.setVisibility(View.GONE);
                } else if (contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    hintText.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty conversation has no status row content, so the row is hidden.
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the resource as a format string with text as its one argument.
     */
    private void setFormattedText(TextView textView, int resId, String text) {
        textView.setText(context.getString(resId, text));
    }

    /**
     * When the session says the peer has read the conversation, the read text replaces the given
     * one; either way the view is made visible, and session must be non-null.
     */
    private void setStatusText(final BehaviorRecord session, TextView textView, String text) {
        if (session.SessionStatus == CoreEnums.SessionStatus.OtherReaded.val()) {
            textView.setText(R.string.session_read_status);
        } else {
            textView.setText(text);
        }
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks MessageManager for the peer's user record with the flag set to true; whatever that does
     * lives in MessageManager.
     */
    private void markConversationRead() {
        MessageManager.getInstance().getUser(peerId, true);
    }

    private ChatMessage getLastMessage() {
        return MessageManager.getInstance().getLatestMessage(peerId);
    }

    /**
     * Adds the profile card and status rows for every peer but id 1; for example 3 messages give 5
     * rows, and the same 3 messages for peer 1 give 3.
     */
    @Override
    public int getItemCount() {
        int count = messages.size();
        if (peerId != 1) {
            count += 2;
        }
        return count;
    }

    /**
     * First maps the position to a message, then binds by view type; the card and hint rows get an
     * empty ChatMessage, so their branches must not read message fields.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ChatMessage message;
        if (peerId == 1) {
            message = messages.get(position);
        } else if (position == 0 || position == getItemCount() - 1) {
            message = new ChatMessage();
        } else {
            // Example with 3 messages: position 2 shows messages.get(1) and position 4 is the hint
            // row.
            message = messages.get(position - 1);
        }

        // Switches on the type from getItemViewType for the same position, which must match the
        // holder created in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case profileCardType:
                bindProfileCard(holder);
                break;
            case textReceiveType: {
                TextHolder textHolder = (TextHolder) holder;
                // loadHeadIcon sets the peer avatar and click listener; the next displayImage call
                // loads the same URL into the same view again.
                loadHeadIcon(textHolder.headIcon);
                textHolder.contentText.setText(message.Content);
                textHolder.timeText.setText(DateFormatUtils.formatDateTime(message.Time));
                ImageLoader.getInstance().displayImage(peerIconUrl, textHolder.headIcon, ImageOptions.avatarOptions);
                break;
            }
            case audioReceiveType: {
                AudioHolder audioHolder = (AudioHolder) holder;
                loadHeadIcon(audioHolder.headIcon);
                audioHolder.timeText.setText(formatTime(message.Time));
                // The unread marker shows only for messages stored as NotRead and is cleared when
                // playback starts.
                if (message.Readed == CoreEnums.DBReaded.NotRead) {
                    audioHolder.readStatus.setVisibility(View.VISIBLE);
                } else {
                    audioHolder.readStatus.setVisibility(View.INVISIBLE);
                }

                // The file URL arrives asynchronously. Player and duration are set on the UI
                // thread, only while the row still shows this message, and a failed fetch leaves
                // them unset.
                audioHolder.itemView.setTag(message);
                ServerClient.download(message.Content, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(final String url) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (audioHolder.itemView.getTag() != message) {
                                    return;
                                }
                                try {
                                    // Integer division by 1000 keeps only the whole part, so 4500
                                    // becomes 4, before a suffix literal with a resource string
                                    // removed is appended; any exception hides the duration text.
                                    audioHolder.durationText.setText(String.valueOf(AudioUtils.getAudioDuration(context, url) / 1000L + "peoples,'".replace(StringUtils.getAppString(R.string.received_duration_suffix_filter), "")));
                                } catch (Exception e) {
                                    audioHolder.durationText.setVisibility(View.INVISIBLE);
                                }
                                audioHolder.audioPlayer.prepareAudio(url, true);
                                audioHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.received_audio_anim);
                                audioHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });

                    }

                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, Response response, Exception exception) {

                    }
                }, null);
                // Set on every bind, so a recycled row's listener always refers to the message
                // currently bound.
                audioHolder.audioPlayer.setAudioStatusListener(new AudioPlayerView.AudioStatusListener() {
                    @Override
                    public void onPlaying() {
                        audioHolder.readStatus.setVisibility(View.INVISIBLE);
                        // Marks the message read in MessageManager by sender id and message id;
                        // the loaded message object's Readed value is not changed here.
                        MessageManager.getInstance().markMessageRead(message.UserId, message.MessageId);
                    }

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onPaused() {
                    }
                });
                break;
            }
            case photoReceiveType: {
                final PhotoHolder photoHolder = (PhotoHolder) holder;
                loadHeadIcon(photoHolder.headIcon);
                photoHolder.timeText.setText(DateFormatUtils.formatDateTime(message.Time));
                photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPhotoPreview(photoHolder.photoView, message);
                    }
                });
                if (message.ContentType == CoreEnums.MessageContentType.Private.val()) {
                    // Private photos show one of five blurred placeholders chosen by message id and gender
                    int blurId = UiUtils.getDrawableId(context, "chat_blur_mawallsle_"
                            .replace(StringUtils.getAppString(R.string.received_male_blur_filter), "") + (message.MessageId % 5));
                    // Received private photos use the female placeholder set when the peer's
                    // stored gender equals Female; every other value keeps the male set, and the
                    // suffix MessageId % 5 is 0 to 4 for non-negative ids, so id 12 gives 2.
                    if (peerProfile.Gender == CoreEnums.Gender.Female.val()) {
                        String drawableName = "chat_bluPark,r_"
                                .replace(StringUtils.getAppString(R.string.received_female_blur_filter), "") + (message.MessageId % 5);
                        blurId = UiUtils.getDrawableId(context, drawableName);
                    }
                    photoHolder.photoView.setImageResource(blurId);
                } else if (message.ContentType == CoreEnums.MessageContentType.Photo.val()) {
                    // Only plain Photo messages load a real image; their content is used as the
                    // image URL.
                    ImageLoader.getInstance().displayImage(message.Content, photoHolder.photoView, ImageOptions.plainOptions);
                }
                break;
            }
            case questionReceiveType: {
                QuestionHolder questionHolder = (QuestionHolder) holder;
                loadHeadIcon(questionHolder.headIcon);
                questionHolder.timeText.setText(formatTime(message.Time));
                // A single question shows its title, looked up in QuestionStore by the first
                // question id of the parsed submission, and hides the hint.
                if (message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    AnswerSubmission submission = JsonUtils.fromJson(message.Content, new TypeToken<AnswerSubmission>() {
                    });

                    if (submission != null) {
                        // Only the first entry of Questions is used, so the submission must hold
                        // at least one question.
                        Question question = QuestionStore.findQuestion(submission.Questions.get(0).QuestionId);
                        questionHolder.hintText.setVisibility(View.GONE);
                        questionHolder.contentText.setText(question.QuestionTitle);
                    }
                } else if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    bindQuestionHolder(holder, message, R.string.received_questions_action);
                }
                break;
            }
            // The status hint row depends on no message, only on the latest message and the
            // session for the peer.
            case hintType: {
                bindHint(holder);
                break;
            }
            case textSendType: {
                TextHolder textHolder = (TextHolder) holder;
                // Sent rows use the user's own icon; thumbnailOptions is applied after
                // photoOptions for the same URL.
                loadAvatar(textHolder.headIcon);
                textHolder.contentText.setText(message.Content);
                textHolder.timeText.setText(DateFormatUtils.formatDateTime(message.Time));
                ImageLoader.getInstance().displayImage(selfIconUrl, textHolder.headIcon, ImageOptions.thumbnailOptions);
                break;
            }
            case audioSendType: {
                AudioHolder audioHolder = (AudioHolder) holder;
                loadAvatar(audioHolder.headIcon);
                audioHolder.timeText.setText(formatTime(message.Time));
                // Sent audio never shows the unread marker, and no playback listener is set for
                // it.
                audioHolder.readStatus.setVisibility(View.INVISIBLE);
                // As for received audio, a row rebound to another message ignores this fetch.
                audioHolder.itemView.setTag(message);
                ServerClient.download(message.Content, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(final String url) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (audioHolder.itemView.getTag() != message) {
                                    return;
                                }
                                // Same whole-number duration as for received audio, with its own
                                // suffix literal; this path has no try, so an exception here
                                // propagates out of the UI runnable.
                                audioHolder.durationText.setText(String.valueOf(AudioUtils.getAudioDuration(context, url) / 1000L + "'(3.9\u20135.9".replace(StringUtils.getAppString(R.string.sent_duration_suffix_filter), "")));
                                audioHolder.audioPlayer.prepareAudio(url, true);
                                audioHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.sent_audio_anim);
                                audioHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });

                    }

                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, Response response, Exception exception) {

                    }
                }, null);
                break;
            }
            case photoSendType: {
                final PhotoHolder photoHolder = (PhotoHolder) holder;
                loadAvatar(photoHolder.headIcon);
                photoHolder.timeText.setText(DateFormatUtils.formatDateTime(message.Time));
                photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPhotoPreview(photoHolder.photoView, message);
                    }
                });
                // The blur placeholder for the user's own private photo uses the same id % 5
                // scheme, but the female set is chosen by the current user's gender instead of the
                // peer's.
                if (message.ContentType == CoreEnums.MessageContentType.Private.val()) {
                    int blurId = UiUtils.getDrawableId(context, "c5:hat_blur_male_"
                            .replace(StringUtils.getAppString(R.string.sent_male_blur_filter), "") + (message.MessageId % 5));

                    if (UserUtils.getGender() == CoreEnums.Gender.Female) {
                        String drawableName = "chatdevice_blur_"
                                .replace(StringUtils.getAppString(R.string.sent_female_blur_filter), "") + (message.MessageId % 5);
                        blurId = UiUtils.getDrawableId(context, drawableName);
                    }
                    photoHolder.photoView.setImageResource(blurId);
                } else if (message.ContentType == CoreEnums.MessageContentType.Photo.val()) {
                    // The user's own photos load with thumbnailOptions, while received ones use
                    // plainOptions.
                    ImageLoader.getInstance().displayImage(message.Content, photoHolder.photoView, ImageOptions.thumbnailOptions);
                }
                break;
            }
            case questionSendType: {
                QuestionHolder questionHolder = (QuestionHolder) holder;
                loadAvatar(questionHolder.headIcon);
                questionHolder.timeText.setText(formatTime(message.Time));
                if (message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    AnswerSubmission submission = JsonUtils.fromJson(message.Content, new TypeToken<AnswerSubmission>() {
                    });

                    if (submission != null) {
                        Question question = QuestionStore.findQuestion(submission.Questions.get(0).QuestionId);
                        questionHolder.hintText.setVisibility(View.GONE);
                        questionHolder.contentText.setText(question.QuestionTitle);
                    }
                } else if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    bindQuestionHolder(holder, message, R.string.sent_questions_action);
                }
                break;
            }
            // Answer rows look the same for both directions; bindAnswerHolder checks the sender
            // itself.
            case answerType: {
                bindAnswerHolder(holder, message);
                break;
            }
        }
    }

    /**
     * Called with the peer's profile when the profile card or a received avatar is tapped.
     */
    protected abstract void onProfileClick(MemberProfile peerProfile);

    /**
     * Answers come first and ignore the sender; other messages are split by whether the sender is
     * the current user, then by content type.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message;
        // Except for the system account (id 1), the first row is the profile card and the last one the status hint
        if (peerId == 1) {
            message = messages.get(position);
        } else {
            if (position == 0) {
                return profileCardType;
            }
            if (position == getItemCount() - 1) {
                return hintType;
            }
            message = messages.get(position - 1);
        }

        // The stored int is mapped back to the enum; the comparisons below rely on enum identity.
        CoreEnums.MessageContentType contentType = CoreEnums.MessageContentType.valueOf(message.ContentType);
        // Both sent and received answers share one row type.
        if (contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson) {
            return answerType;
        } else if (message.UserId == currentUserId) {
            if (contentType == CoreEnums.MessageContentType.Txt) {
                return textSendType;
            } else if (contentType == CoreEnums.MessageContentType.Photo || contentType == CoreEnums.MessageContentType.Private) {
                return photoSendType;
            } else if (contentType == CoreEnums.MessageContentType.Recording) {
                return audioSendType;
            } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson || contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
                return questionSendType;
            } else {
                // Any content type not listed, even from the current user, falls back to the
                // received text layout.
                return textReceiveType;
            }
        } else {
            if (contentType == CoreEnums.MessageContentType.Txt) {
                return textReceiveType;
            } else if (contentType == CoreEnums.MessageContentType.Photo || contentType == CoreEnums.MessageContentType.Private) {
                return photoReceiveType;
            } else if (contentType == CoreEnums.MessageContentType.Recording) {
                return audioReceiveType;
            } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson || contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
                return questionReceiveType;
            } else {
                return textReceiveType;
            }
        }
    }

    /**
     * Inflates one layout per view type without a parent; a type outside the eleven constants
     * returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case profileCardType: {
                View view = View.inflate(context, R.layout.chat_profile_card, null);
                holder = new ProfileCardHolder(view);
                break;
            }
            case textReceiveType: {
                View view = View.inflate(context, R.layout.chat_text_received, null);
                holder = new TextHolder(view);
                break;
            }
            case photoReceiveType: {
                View view = View.inflate(context, R.layout.chat_photo_received, null);
                holder = new PhotoHolder(view);
                break;
            }
            case audioReceiveType: {
                View view = View.inflate(context, R.layout.chat_audio_received, null);
                holder = new AudioHolder(view);
                break;
            }
            case textSendType: {
                View view = View.inflate(context, R.layout.chat_text_sent, null);
                holder = new TextHolder(view);
                break;
            }
            case photoSendType: {
                View view = View.inflate(context, R.layout.chat_photo_sent, null);
                holder = new PhotoHolder(view);
                break;
            }
            case audioSendType: {
                View view = View.inflate(context, R.layout.chat_audio_sent, null);
                holder = new AudioHolder(view);
                break;
            }
            case questionReceiveType: {
                View view = View.inflate(context, R.layout.chat_question_received, null);
                holder = new QuestionHolder(view);
                break;
            }
            case questionSendType: {
                View view = View.inflate(context, R.layout.chat_question_sent, null);
                holder = new QuestionHolder(view);
                break;
            }
            case hintType: {
                View view = View.inflate(context, R.layout.chat_hint, null);
                holder = new HintHolder(view);
                break;
            }
            case answerType: {
                View view = View.inflate(context, R.layout.chat_answer, null);
                holder = new TimeHintHolder(view);
                break;
            }
        }
        return holder;
    }

    /**
     * Returns the adapter's own list instance, so changes made through it change what is shown and
     * need a notify call to be redrawn.
     */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Holder for text rows in both directions, using one set of view ids for the sent and received
     * layouts.
     */
    private class TextHolder extends RecyclerView.ViewHolder {
        RoundedAvatarView headIcon;
        TextView timeText;
        TextView contentText;

        private TextHolder(View view) {
            super(view);
            headIcon = (RoundedAvatarView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            contentText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
        }
    }

    /**
     * Holder for photo rows; the photo view gets its click listener at bind time.
     */
    private class PhotoHolder extends RecyclerView.ViewHolder {
        RoundedAvatarView headIcon;
        TextView timeText;
        ImageView photoView;

        private PhotoHolder(View view) {
            super(view);
            headIcon = (RoundedAvatarView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            photoView = (ImageView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_photo);
        }
    }

    /**
     * Holder for audio rows; its itemView tag records the message last bound, which the download
     * callbacks compare against.
     */
    private class AudioHolder extends RecyclerView.ViewHolder {
        RoundedAvatarView headIcon;
        TextView timeText;
        AudioPlayerView audioPlayer;
        ImageView readStatus;
        TextView durationText;

        private AudioHolder(View view) {
            super(view);
            headIcon = (RoundedAvatarView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            audioPlayer = (AudioPlayerView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_audio_player);
            readStatus = (ImageView) view.findViewById(R.id.ce_inflater_chat_v2_recording_read_statue);
            durationText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_recording_duration);
        }
    }

    /**
     * Holder for single and multi-question rows; the hint view is hidden for single questions and
     * shown for multi ones.
     */
    private class QuestionHolder extends RecyclerView.ViewHolder {
        RoundedAvatarView headIcon;
        TextView timeText;
        TextView contentText;
        TextView hintText;

        private QuestionHolder(View view) {
            super(view);
            headIcon = (RoundedAvatarView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            contentText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
            hintText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for answer rows, which have only a time and a tappable hint.
     */
    private class TimeHintHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView hintText;

        private TimeHintHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            hintText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for the status row at the end of the list.
     */
    private class HintHolder extends RecyclerView.ViewHolder {
        TextView hintView;

        private HintHolder(View view) {
            super(view);
            hintView = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for the profile card; it wires its own clicks in the constructor instead of at bind
     * time.
     */
    private class ProfileCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedAvatarView headIcon;
        ImageView bigIcon;
        TextView profileText;
        TextView contactWay1;
        TextView contactWay2;
        TextView contactWay3;
        TextView contactWay4;
        View profileCard;
        TextView sayHiButton;

        private ProfileCardHolder(View view) {
            super(view);
            headIcon = (RoundedAvatarView) view.findViewById(R.id.ce_inflater_chat_profile_card_head);
            bigIcon = (ImageView) view.findViewById(R.id.ce_inflater_chat_profile_card_big_head_icon);
            profileText = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_profile_text_view);
            contactWay1 = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_1);
            contactWay2 = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_2);
            contactWay3 = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_3);
            contactWay4 = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_4);
            sayHiButton = (TextView) view.findViewById(R.id.chat_say_hi_button);
            profileCard = view.findViewById(R.id.chat_profile_card_content);
            // The card body uses the same listener as received avatars, so tapping it calls
            // onProfileClick.
            profileCard.setOnClickListener(headClickListener);
            sayHiButton.setOnClickListener(this);
        }

        /**
         * Sends the say-hi message through MessageManager and then calls the subclass hook, in
         * that order.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.chat_say_hi_button) {
                MessageManager.getInstance().sendSayHiMessage(peerProfile, true);
                onSayHi();
            }
        }
    }

    /**
     * Fills one contact line through a format resource; the contact itself is shown only to
     * DiamondVip users and above.
     */
    private void setContactText(TextView textView, String contactText, int stringIdRes) {
        if (UserUtils.getCurrentUser().VipLevel >= CoreEnums.VipLevel.DiamondVip.val()) {
            // A placeholder contact is shown as not set instead of its stored value.
            if (StringUtils.isPlaceholder(contactText)) {
                setFormattedText(textView, stringIdRes, context.getString(R.string.contact_not_set));
            } else {
                setFormattedText(textView, stringIdRes, contactText);
            }
        } else {
            // Lower levels see locked text in which three placeholders are replaced, each
            // placeholder and value built as a literal with a resource string removed.
            setFormattedText(textView, stringIdRes, context.getString(R.string.contact_locked)
                    .replace("(bottom)nwkqwelbtkke".replace(StringUtils.getAppString(R.string.contact_locked_first_target_filter), ""), "751".replace(StringUtils.getAppString(R.string.contact_locked_first_value_filter), ""))
                    .replace("hkjhsx2004ebacrk".replace(StringUtils.getAppString(R.string.contact_locked_second_target_filter), ""), "play,".replace(StringUtils.getAppString(R.string.contact_locked_second_value_filter), ""))
                    .replace("yibrmaboundeddmacpuz".replace(StringUtils.getAppString(R.string.contact_locked_third_target_filter), ""), "Exchange".replace(StringUtils.getAppString(R.string.contact_locked_third_value_filter), "")));
        }
        onBindContactText(textView);
    }

    /**
     * Shown when a user below DiamondVip taps a photo other than a plain Photo message.
     */
    protected abstract void showVipDialog();

    /**
     * One shared listener for the profile card and received avatars; it reads peerProfile when
     * tapped, not when attached.
     */
    private View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onProfileClick(peerProfile);
        }
    };
}
