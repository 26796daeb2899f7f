/*
 * Shows user profiles in a RecyclerView, one row each with avatar, name, a one-line summary and a
 * delete button. Rows are created through onCreateViewHolder, which hands off to inflateHolder,
 * and bound through onBindViewHolder, which hands off to bindItem. setProfiles fills the list
 * without notifying the view, so callers must notify the adapter afterwards. Pressing delete asks
 * MessageManager to remove the block for that user, drops the profile locally and redraws all
 * rows.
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

public class RecentAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setProfiles copies entries in, so later edits to the caller's list do
     * not show here.
     */
    private List<UserProfile> profiles;
    private Context context;

    public RecentAdapter(Context context) {
        this.context = context;
        profiles = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    public RecentViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout params are not resolved against the
        // RecyclerView; parent and viewType are ignored.
        return new RecentViewHolder(View.inflate(context, R.layout.dkditfblaewh, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RecentViewHolder instances.
        bindItem((RecentViewHolder)holder, position);
    }

    /**
     * Binds avatar, name and a one-line profile summary: formatted age, height text, body text,
     * then area.
     */
    public void bindItem(RecentViewHolder viewHolder, int position) {
        final UserProfile profile = profiles.get(position);
        ImageLoader.getInstance().displayImage(profile.IconUrl, viewHolder.avatarView, ImageOptions.avatarOptions);

        viewHolder.nicknameView.setText(profile.Name);
        StringBuilder builder = new StringBuilder();
        // Each piece is followed by the text left after removing an app string resource from a
        // literal; the area comes last with nothing after it.
        builder.append(context.getString(R.string.pujhjcorqgzz, profile.Age)).append("drafting ".replace(StringUtils.getAppString(R.string.fkgvnocpygmm), ""));
        builder.append(ProfileOptions.heightText(profile)).append("ceiling ".replace(StringUtils.getAppString(R.string.dghplpnqrilh), ""));
        builder.append(ProfileOptions.bodyText(profile)).append(" With".replace(StringUtils.getAppString(R.string.bavockhltcyv), ""));
        builder.append(profile.Area);
        viewHolder.profileView.setText(builder.toString());

        // The listener captures this row's profile rather than its position, so it still removes
        // the right entry once earlier rows are gone.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removing block
                MessageManager.getInstance().removeBlock(profile.UserId);

                // Removal is by object equality, and notifyDataSetChanged rebinds every row rather
                // than animating one removal.
                profiles.remove(profile);
                notifyDataSetChanged();
            }
        });
    }

    public void setProfiles(List<UserProfile> profiles, boolean clear) {
        // A null or empty list is ignored even when clear is set; for example
        // setProfiles(emptyList, true) keeps the current rows.
        if (profiles != null && profiles.size() != 0) {
            if (clear) {
                this.profiles.clear();
            }
            this.profiles.addAll(profiles);
        }
    }

    /**
     * Holds the four views of one row, found once at creation so binding does not search the view
     * tree again.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatarView;
        TextView nicknameView;
        TextView profileView;
        ImageView deleteButton;

        public RecentViewHolder(View view) {
            super(view);
            avatarView = (RoundedImageView) view.findViewById(R.id.ce_inflater_blacklist_item_head_view);
            nicknameView = (TextView) view.findViewById(R.id.ce_inflater_blacklist_item_nickname);
            profileView = (TextView) view.findViewById(R.id.ce_inflater_blacklist_item_profile_view);
            deleteButton = (ImageView) view.findViewById(R.id.ce_inflater_blacklist_item_delete_button);
        }
    }
}
