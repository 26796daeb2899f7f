/*
 * Lists the stored sessions of one kind as rows showing the avatar, name, latest message text, an
 * unread mark and a delete mark. refreshData pulls the kind's sessions from MessageManager,
 * filters them with UserFilterUtils and copies them into the adapter's own list; every other
 * method reads that local list. Edit mode is a plain flag read while binding and on click. A tap
 * in edit mode removes the session from the manager and the local list together; otherwise it
 * starts the profile intent of the other user.
 */
package apk.asian1nightdating.us.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.utils.MessageHelper;
import apk.asian1nightdating.cecommon.utils.UserFilterUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions of one kind (chats, say-hi chats, visitors), newest first and without blocked
 * users: avatar, name, the latest message and an unread mark. A tap opens the chat; in edit mode
 * it removes the session instead.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.SessionHolder> {

    private final Context context;
    /**
     * Fixed per adapter; it picks the MessageManager list to read, decides whether a message
     * preview is shown and names the bucket a removal goes to.
     */
    private final CoreEnums.MessageBehaviorType behaviorType;
    /**
     * The adapter's own copy of the rows. The manager's lists are never bound directly, so
     * positions only change through refreshData, setSessions or removeSession.
     */
    private final List<BehaviorRecord> sessions = new ArrayList<>();
    /**
     * Read at bind time and at click time, so changing it affects existing rows only once they are
     * rebound.
     */
    private boolean editMode;

    public MessageListAdapter(Context context, CoreEnums.MessageBehaviorType behaviorType) {
        this.context = context;
        this.behaviorType = behaviorType;
    }

    /**
     * The sessions are read when a list shows the adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Loading here rather than in the constructor means a list that is never attached never
        // reads the manager.
        refreshData();
    }

    /**
     * Reads the sessions again from MessageManager and redraws.
     */
    public void refreshData() {
        // The stored list is copied first, so whatever the filter does to its argument stays off
        // the manager's own list.
        setSessions(UserFilterUtils.removeBlockedItems(new ArrayList<>(storedSessions())));
        notifyDataSetChanged();
    }

    private List<BehaviorRecord> storedSessions() {
        switch (behaviorType) {
            case Chat:
                // Each kind reads its own MessageManager list.
                return MessageManager.getInstance().getChatSessions();
            case Visitor:
                return MessageManager.getInstance().getVisitorSessions();
            default:
                // SayHiChat and any other kind fall through to the say-hi list.
                return MessageManager.getInstance().getSayHiChatSessions();
        }
    }

    /**
     * Shows these sessions; refreshData passes the stored ones. Does not redraw.
     */
    public void setSessions(List<BehaviorRecord> list) {
        // Clear then addAll keeps the same list instance, which the bind and click code hold no
        // other reference to.
        sessions.clear();
        sessions.addAll(list);
    }

    /**
     * The broadcasts' refresh: the sessions may have come, gone or changed.
     */
    public void notifyDataChanged() {
        refreshData();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // No redraw happens here; the caller must notify, for example with refreshData, for delete
        // marks to appear or vanish.
        this.editMode = editMode;
    }

    /**
     * The position of the user's session, -1 when it is not in the list.
     */
    public int indexOfUser(long userId) {
        // Linear scan that returns the first match; with users 7, 9, 7 a lookup of 7 gives 0.
        for (int i = 0; i < sessions.size(); i++) {
            if (sessions.get(i).OtherSideUserId == userId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public SessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SessionHolder(LayoutInflater.from(context)
                .inflate(R.layout.us_inflater_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SessionHolder holder, int position) {
        final BehaviorRecord session = sessions.get(position);
        MessageManager manager = MessageManager.getInstance();
        // Only a cached profile is used; when none is cached, avatar and name are left as they
        // were.
        MemberProfile user = manager.getCachedUser(session.OtherSideUserId);
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.IconUrl, holder.headView, ImageOptions.avatarOptions);
            holder.nameView.setText(user.Name);
        }
        // Visitors have no conversation to preview.
        if (behaviorType != CoreEnums.MessageBehaviorType.Visitor
                && manager.getLatestMessage(session.OtherSideUserId) != null) {
            // MessageHelper is given the user id, not the message object; the null check above
            // only decides whether a preview is shown.
            holder.textView.setText(MessageHelper.getMessageText(context, session.OtherSideUserId));
        } else {
            // Clearing the text matters because holders are recycled and could still show another
            // row's preview.
            holder.textView.setText(null);
        }
        holder.unreadView.setVisibility(session.Readed == CoreEnums.DBReaded.NotRead ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // The position is read at click time, not captured at bind time, because
                    // earlier removals shift rows; it is -1 while the adapter has no settled
                    // position, which removeSession ignores.
                    removeSession(holder.getAdapterPosition());
                } else {
                    context.startActivity(ActivityIntents.profileIntent(context, session.OtherSideUserId));
                }
            }
        });
    }

    private void removeSession(int position) {
        // Guards against RecyclerView.NO_POSITION (-1) from getAdapterPosition.
        if (position < 0) {
            return;
        }
        // The manager is told first, then the local list and the view, so the row and the stored
        // bucket drop the same user.
        MessageManager.getInstance().removeSession(behaviorType, sessions.get(position).OtherSideUserId);
        sessions.remove(position);
        // Animates only the removed row instead of redrawing the whole list.
        notifyItemRemoved(position);
    }

    static class SessionHolder extends RecyclerView.ViewHolder {
        final ImageView headView;
        final TextView nameView;
        final TextView textView;
        final View unreadView;
        final View deleteView;

        SessionHolder(View view) {
            super(view);
            headView = (ImageView) view.findViewById(R.id.message_item_head);
            nameView = (TextView) view.findViewById(R.id.message_item_name);
            textView = (TextView) view.findViewById(R.id.message_item_text);
            unreadView = view.findViewById(R.id.message_item_unread);
            deleteView = view.findViewById(R.id.message_item_delete);
        }
    }
}
