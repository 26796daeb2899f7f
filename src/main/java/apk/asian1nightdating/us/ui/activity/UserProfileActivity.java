/*
 * Plugs this app's rules into the shared chat screen AbstractChatActivity through three overrides:
 * the message adapter, send clicks and the question menu. createMessageAdapter returns
 * UserChatAdapter, which sends avatar taps to the peer's details and private-photo taps to the
 * DiamondVip offer. onSendClick sends every content type through the same check of the head photo
 * and the skip flag.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.Intent;

import apk.asian1nightdating.cecommon.adapter.ChatMessageAdapter;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.CoreEnums.MessageContentType;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.ui.activity.chat.AbstractChatActivity;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.helper.ActivityIntents;

/**
 * The chat with one user (EXTRA_USER_ID), opened by every "send message". What needs a VIP level
 * opens the matching offer; the peer's avatar or card opens their details.
 */
public class UserProfileActivity extends AbstractChatActivity {

    @Override
    protected ChatMessageAdapter createMessageAdapter(BaseActivity activity, MemberProfile targetUser) {
        // The base screen calls this with the peer; the adapter keeps the activity so its clicks
        // can start screens.
        return new UserChatAdapter(activity, targetUser);
    }

    /**
     * Every content type is locked below the chat VIP levels, so each opens the chat VIP offer.
     * A user without a head photo who has not skipped it is first asked for one: the
     * profile-completion screen's source 20 goes on to the offer.
     */
    @Override
    protected void onSendClick(MessageContentType contentType) {
        // Both conditions must hold: a user with a photo, or one who skipped the request, goes
        // straight to the offer, and the content type never changes the path.
        if (StringUtils.isNullOrEmpty(UserUtils.getCurrentUser().IconUrl)
                && !PreferenceStore.getInstance().isSkipIntercept()) {
            Intent intercept = new Intent(this, ProfileInterceptActivity.class);
            intercept.putExtra(ProfileInterceptActivity.EXTRA_SOURCE, 20);
            startActivity(intercept);
        } else {
            startActivity(ActivityIntents.chatVipIntent(this));
        }
    }

    /**
     * The current user has no multi-question yet: QuestionActivity lets them set one, and its
     * RESULT_OK on this request code sends it.
     */
    @Override
    protected void onQuestionMenu() {
        // MULTI_QUESTION_RESULT_CODE comes from the base class, which receives the result.
        startActivityForResult(new Intent(this, QuestionActivity.class), MULTI_QUESTION_RESULT_CODE);
    }

    private static class UserChatAdapter extends ChatMessageAdapter {

        /**
         * Kept so the adapter's clicks start screens from the chat's own activity.
         */
        private final BaseActivity activity;

        UserChatAdapter(BaseActivity activity, MemberProfile profile) {
            super(activity, profile);
            this.activity = activity;
        }

        /**
         * The details open without their bottom buttons, as the chat is already open.
         */
        @Override
        protected void onProfileClick(MemberProfile peerProfile) {
            activity.startActivity(ActivityIntents.singleMediaIntent(activity, peerProfile));
        }

        /**
         * Private photos are for DiamondVip and up.
         */
        @Override
        protected void showVipDialog() {
            activity.startActivity(ActivityIntents.diamondVipIntent(activity));
        }
    }
}
