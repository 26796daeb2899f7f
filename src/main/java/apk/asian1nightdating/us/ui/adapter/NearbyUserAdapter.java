/*
 * Backs the nearby grid with an in-memory list of profiles that the owning fragment fills page by
 * page. updateUsers changes the list without notifying, so the fragment decides between a full
 * redraw and an insert. A tap hands the whole list and the tapped position to the media list
 * screen, started from the fragment so the result goes back to it. The fragment then looks the
 * user up with indexOfUser and drops the row with removeUser.
 */
package apk.asian1nightdating.us.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the nearby tab. A tap opens the user details paged over the whole list, for result
 * 1001, so a user blocked there comes back to the fragment and is removed with removeUser.
 */
public class NearbyUserAdapter extends RecyclerView.Adapter<NearbyUserAdapter.UserHolder> {

    /**
     * Needed so startActivityForResult delivers the result to the fragment rather than to its
     * activity.
     */
    private final Fragment fragment;
    private final List<MemberProfile> users = new ArrayList<>();

    public NearbyUserAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A refresh replaces the list, a next page is appended. Does not notify; the caller does.
     */
    public void updateUsers(List<MemberProfile> list, boolean replace) {
        if (replace) {
            users.clear();
        }
        // Example: 20 shown users plus a next page of 20 with replace false gives 40; with replace
        // true only the 20 new ones remain.
        users.addAll(list);
    }

    /**
     * The position of the user with this id, or -1 when it is not in the list.
     */
    public int indexOfUser(long userId) {
        // Matches on the profile Id, first match wins.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).Id == userId) {
                return i;
            }
        }
        return -1;
    }

    public void removeUser(int position) {
        // Expects a valid index; a -1 from indexOfUser must be checked first, since List.remove
        // throws on it.
        users.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.us_inflater_nearby_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserHolder holder, int position) {
        MemberProfile user = users.get(position);
        ImageLoader.getInstance().displayImage(user.IconUrl, holder.headView, ImageOptions.thumbnailOptions);
        holder.nameView.setText(user.Name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live list is passed with the position read at tap time, so the detail screen
                // opens on the tapped user even after rows were removed.
                fragment.startActivityForResult(ActivityIntents.mediaListIntent(fragment.getActivity(),
                        users, holder.getAdapterPosition()), 1001);
            }
        });
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView headView;
        final TextView nameView;

        UserHolder(View view) {
            super(view);
            headView = (ImageView) view.findViewById(R.id.nearby_user_item_head);
            nameView = (TextView) view.findViewById(R.id.nearby_user_item_name);
        }
    }
}
