/*
 * Shows one invitation row: a click plays an exit animation on the whole view, the animation's
 * start sends the invitation, and its end sets the row GONE. setInvite must run first, because it
 * stores the kind (0, 1 or 2) and the target id that onAnimationStart reads, and it chooses the
 * label. PreferenceStore remembers invited ids per kind, so an id gets each kind of invitation
 * once while the store keeps it. Most child views are looked up by resource name at runtime; only
 * the label uses an R.id constant.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;

public class InviteItemView extends FrameLayout implements View.OnClickListener, Animation.AnimationListener {

    public CheckBox checkBox;
    public StackView stackView;
    private TextView nameText;

    private Context context;
    /**
     * inviteType and inviteId both start at 0, so a click before setInvite takes the kind-0 branch
     * with id 0.
     */
    private int inviteType;
    private long inviteId;

    private TextView hintView;
    private ListView listView;
    private VideoView videoView;

    public InviteItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;

        // Passing this as the root attaches the layout's children to this FrameLayout, which lets
        // the findViewById calls below find them.
        inflate(context, R.layout.iaxdkxylxyoa, this);

        // getIdentifier resolves a name to an id in this app's package at runtime, and
        // findViewById returns null when nothing matches. showItem acts only when stackView was
        // found, and hideItem only when checkBox was found.
        hintView = findViewById(getResources().getIdentifier("brpynkcxrowl", null, getContext().getPackageName()));
        checkBox = findViewById(getResources().getIdentifier("xcnkzqskwcnh", null, getContext().getPackageName()));


        stackView = findViewById(getResources().getIdentifier("zyjfsobayerg", null, getContext().getPackageName()));

        listView = findViewById(getResources().getIdentifier("dwovalmzbjkz", null, getContext().getPackageName()));
        videoView = findViewById(getResources().getIdentifier("tnekoesatsht", null, getContext().getPackageName()));

        setOnClickListener(this);

        nameText = findViewById(R.id.user_detail_invite_item_name);
    }

    @Override
    public void onClick(View v) {
        playExitAnimation();
        resetState();
    }

    private void playExitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.olsxkczzmxng);

        hideItem();

        // Fill-after keeps the last frame applied once the animation ends, so the row does not
        // snap back before onAnimationEnd sets it GONE.
        animation.setFillAfter(true);

        showItem();

        // The listener must be attached before startAnimation, because onAnimationStart is what
        // sends the invitation.
        animation.setAnimationListener(this);
        showItem();
        startAnimation(animation);

        resetState();
    }

    public void resetState() {
        if (checkBox != null) {
        }
    }

    public void setInvite(long userId, int type) {
        // Both fields are stored before the type is checked, so an unknown type still overwrites
        // them before the exception is thrown.
        inviteType = type;

        resetState();
        inviteId = userId;

        showItem();

        switch (type) {
            case 0:
                nameText.setText(R.string.nezrafbwggka);
                break;

            case 1:
                nameText.setText(R.string.dbptqoajncgj);
                break;

            case 2:
                nameText.setText(R.string.aoqkgnphnoyo);
                break;
            default:
                throw new IllegalArgumentException("set the correct inBeingvite type".replace(StringUtils.getAppString(R.string.nqsbhagulqlz),""));
        }

    }

    public void showItem() {
        if (stackView != null) {
            checkBox.invalidate();

            hintView.setVisibility(View.VISIBLE);

            hintView.setAlpha(0.28f);
            listView.performLongClick();
        }
    }

    public void hideItem() {
        if (checkBox != null) {
            videoView.setVisibility(View.INVISIBLE);

            hintView.setActivated(true);
            stackView.onHoverChanged(false);
            videoView.setActivated(false);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (inviteType) {

            case 0:
                // Each kind follows the same pattern: it checks the store, sends the request, then
                // records the id. This skips an id already recorded for that kind.
                if (!PreferenceStore.getInstance().isInvited(inviteId)) {
                    UserApi.sendInvitation(inviteId, null, context);
                    PreferenceStore.getInstance().addInvited(inviteId);
                }
                break;

            case 1:
                if (!PreferenceStore.getInstance().isInvitedBodyShow(inviteId)) {
                    UserApi.inviteToShow(inviteId, null, context);
                    PreferenceStore.getInstance().addInvitedBodyShow(inviteId);
                }
                break;

            case 2:
                if (!PreferenceStore.getInstance().isInvitedPrivatePhoto(inviteId)) {
                    UserApi.invitePrivatePhoto(inviteId, null, context);
                    PreferenceStore.getInstance().addInvitedPrivatePhoto(inviteId);
                }
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE takes the row out of layout, so its space is released once the exit animation
        // finishes.
        setVisibility(GONE);
        hideItem();
    }

    public void setItemBackgroundColor(int color) {
        setBackgroundColor(color);
        resetState();
    }
}
