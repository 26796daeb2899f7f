/*
 * Shows a list of users from MessageManager's like sessions, with the kind of list fixed by type
 * at construction. The sessions are copied into a local list on attach and on refreshList, and
 * each row looks up its user in MessageManager's cache when it binds. deleteMode is shared state
 * read both at bind and at click time: the owning view sets it and must redraw for the delete
 * marks to appear, while a click in that mode removes the like from MessageManager and from the
 * local copy together.
 */
package apk.asian1nightdating.us.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;
import apk.asian1nightdating.us.ui.activity.MutualHeartMoveActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of the likes panel. Type 0: the mutual likes; a tap shows them one at a time from that
 * match (MutualHeartMoveActivity). Type 1: every like; a tap opens the chat, or in delete mode
 * removes the like.
 */
public class HeartMoveUserListAdapter extends RecyclerView.Adapter<HeartMoveUserListAdapter.UserHolder> {

    private final Context context;
    private final int type;
    /**
     * A local copy that changes only on refresh or on a delete click, so it can lag behind
     * MessageManager until refreshList runs.
     */
    private final List<BehaviorRecord> sessions = new ArrayList<>();
    private boolean deleteMode;

    public HeartMoveUserListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The likes are read when a list shows the adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach reloads, so a list shown again reads the current likes.
        refreshList();
    }

    /**
     * Reads the likes again from MessageManager and redraws.
     */
    public void refreshList() {
        sessions.clear();
        sessions.addAll(type == 0 ? MessageManager.getInstance().getMutualHeartMoveSessions()
                : MessageManager.getInstance().getHeartMoveSessions());
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        // Only stores the flag; rows already bound keep their delete marks until
        // notifyDataSetChanged or refreshList redraws them.
        this.deleteMode = deleteMode;
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context)
                .inflate(R.layout.us_inflater_heart_move_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserHolder holder, int position) {
        final long userId = sessions.get(position).OtherSideUserId;
        MemberProfile user = MessageManager.getInstance().getCachedUser(userId);
        // A user missing from the cache gets no head or name set on this bind.
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.IconUrl, holder.headView, ImageOptions.avatarOptions);
            holder.nameView.setText(user.Name);
        }
        holder.deleteView.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, since deletes above
                // shift the rows; -1 means the row is being removed, so the click is dropped.
                int index = holder.getAdapterPosition();
                if (index < 0) {
                    return;
                }
                if (deleteMode) {
                    // Removes the like from MessageManager and from the local list in one step,
                    // then notifyItemRemoved updates just that row. Example: deleting index 2 of 5
                    // leaves 4 rows, with the old rows 3 and 4 now at 2 and 3.
                    MessageManager.getInstance().removeHeartMove(userId);
                    sessions.remove(index);
                    notifyItemRemoved(index);
                } else if (type == 0) {
                    // The index is the row's position in the mutual list, which
                    // MutualHeartMoveActivity uses to start at that user.
                    context.startActivity(new Intent(context, MutualHeartMoveActivity.class)
                            .putExtra(MutualHeartMoveActivity.EXTRA_INDEX, index));
                } else {
                    context.startActivity(ActivityIntents.profileIntent(context, userId));
                }
            }
        });
    }

    /**
     * Finds the three views of a row once, so binding does not search the layout again.
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView headView;
        final TextView nameView;
        final View deleteView;

        UserHolder(View view) {
            super(view);
            headView = (ImageView) view.findViewById(R.id.heart_move_user_item_head);
            nameView = (TextView) view.findViewById(R.id.heart_move_user_item_name);
            deleteView = view.findViewById(R.id.heart_move_user_item_delete);
        }
    }
}
