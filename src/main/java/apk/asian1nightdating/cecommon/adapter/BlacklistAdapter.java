/*
 * Shows user profiles in a RecyclerView, one row each with avatar, name, a one-line summary and a
 * delete button. Rows are created through onCreateViewHolder, which hands off to inflateHolder,
 * and bound through onBindViewHolder, which hands off to bindItem. Callers fill the list with
 * setProfiles, which does not notify the view, so they must notify the adapter afterwards for rows
 * to appear. Pressing delete asks MessageManager to remove the block for that user, drops the
 * profile from the local list and redraws every row.
 */
package apk.asian1nightdating.cecommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.UserProfile;
import com.makeramen.roundedimageview.RoundedImageView;
import apk.asian1nightdating.cecommon.utils.ProfileOptions;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BlacklistAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setProfiles copies entries in rather than keeping the caller's list,
     * so later edits to the caller's list do not show here.
     */
    private List<UserProfile> profiles;
    private Context context;

    public BlacklistAdapter(Context context) {
        this.context = context;
        profiles = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    public BlacklistViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout params are not resolved against the
        // RecyclerView; parent and viewType are ignored, and every row uses the same layout.
        return new BlacklistViewHolder(View.inflate(context, R.layout.ybolcufloddy, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BlacklistViewHolder
        // instances.
        bindItem((BlacklistViewHolder)holder, position);
    }

    /**
     * Binds avatar, name and a one-line profile summary: formatted age, height text, body text,
     * then area.
     */
    public void bindItem(BlacklistViewHolder viewHolder, int position) {
        final UserProfile profile = profiles.get(position);
        ImageLoader.getInstance().displayImage(profile.IconUrl, viewHolder.avatarView, ImageOptions.avatarOptions);

        viewHolder.nicknameView.setText(profile.Name);
        StringBuilder builder = new StringBuilder();
        // Each piece is followed by the text left after removing an app string resource from a
        // literal; the area comes last with nothing appended after it.
        builder.append(context.getString(R.string.pujhjcorqgzz, profile.Age)).append(" Deputy".replace(StringUtils.getAppString(R.string.ffqcmkfdeuqq), ""));
        builder.append(ProfileOptions.heightText(profile)).append(" backspin".replace(StringUtils.getAppString(R.string.gabtbcxkptna), ""));
        builder.append(ProfileOptions.bodyText(profile)).append(" playing".replace(StringUtils.getAppString(R.string.oyqhlzsamxxp), ""));
        builder.append(profile.Area);
        viewHolder.profileView.setText(builder.toString());

        // The listener captures this row's profile, not its position, so it still removes the
        // right entry after earlier rows have been deleted and positions have shifted.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removing block
                MessageManager.getInstance().removeBlock(profile.UserId);

                // Removal is by object equality, and notifyDataSetChanged rebinds every row
                // instead of animating the single removal.
                profiles.remove(profile);
                notifyDataSetChanged();
            }
        });
    }

    public void setProfiles(List<UserProfile> profiles, boolean clear) {
        // A null or empty list is ignored entirely, even when clear is set; for example
        // setProfiles(emptyList, true) leaves the existing rows in place.
        if (profiles != null && profiles.size() != 0) {
            if (clear) {
                this.profiles.clear();
            }
            this.profiles.addAll(profiles);
        }
    }

    /**
     * Holds the four views of one row, found once when the row is created, so binding does not
     * search the view tree again.
     */
    public class BlacklistViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatarView;
        TextView nicknameView;
        TextView profileView;
        ImageView deleteButton;

        public BlacklistViewHolder(View view) {
            super(view);
            avatarView = (RoundedImageView) view.findViewById(R.id.c_inflater_blacklist_item_head_view);
            nicknameView = (TextView) view.findViewById(R.id.c_inflater_blacklist_item_nickname);
            profileView = (TextView) view.findViewById(R.id.c_inflater_blacklist_item_profile_view);
            deleteButton = (ImageView) view.findViewById(R.id.c_inflater_blacklist_item_delete_button);
        }
    }
}
