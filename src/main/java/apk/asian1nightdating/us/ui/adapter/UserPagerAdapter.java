/*
 * Pages through user details with one UserDetailFragment per page, built from either full member
 * records or parallel arrays of ids and icon URLs. The mode is fixed at construction, and getCount
 * and getItem read only that mode's data. Each setter replaces its data and notifies the pager at
 * once.
 */
package apk.asian1nightdating.us.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import apk.asian1nightdating.cecommon.data.MemberInfo;
import apk.asian1nightdating.us.ui.fragment.UserDetailFragment;

import java.util.ArrayList;

/**
 * One UserDetailFragment per user. In member mode the pages come from full profiles, otherwise
 * from parallel id and icon lists; only the list of the chosen mode is used.
 */
public class UserPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Decides which of the two data sources both getCount and getItem use.
     */
    private final boolean memberMode;
    private ArrayList<MemberInfo> members;
    /**
     * In id mode each index pairs with the same index in iconUrls, so iconUrls needs at least as
     * many entries.
     */
    private long[] userIds;
    private ArrayList<String> iconUrls;

    public UserPagerAdapter(FragmentManager fm, boolean memberMode) {
        super(fm);
        this.memberMode = memberMode;
    }

    public void setMembers(ArrayList<MemberInfo> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setUsers(long[] userIds, ArrayList<String> iconUrls) {
        this.userIds = userIds;
        this.iconUrls = iconUrls;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (memberMode) {
            // Members must have been set; the pager asks only for positions below getCount, which
            // is 0 until then.
            return UserDetailFragment.newInstance(members.get(position));
        }
        return UserDetailFragment.newInstance(userIds[position], iconUrls.get(position));
    }

    @Override
    public int getCount() {
        if (memberMode) {
            // Returns 0 while nothing has been set, so the pager builds no pages before data
            // arrives.
            return members == null ? 0 : members.size();
        }
        return userIds == null ? 0 : userIds.length;
    }
}
