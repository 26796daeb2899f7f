/*
 * Shows one kind of message session in a vertical list with dividers. The tab index is stored in
 * the arguments and mapped through TAB_TYPES to a session kind, which the lazily created
 * MessageListAdapter uses. The parent can reach the adapter through getListAdapter, indexOfUser,
 * refresh and clearUnread, even before the views exist. clearUnread writes through MessageManager
 * and redraws nothing itself.
 */
package apk.asian1nightdating.us.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.widget.DividerItemDecoration;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.BaseFragment;
import apk.asian1nightdating.us.ui.adapter.MessageListAdapter;

import java.util.ArrayList;

/**
 * One tab of GMessageFragment: the sessions of one kind (tab 0 chats, 1 say-hi chats, 2 visitors)
 * in a list whose rows open the chat.
 */
public class GTabMessageListFragment extends BaseFragment {

    /** The session kind of each tab index. */
    static final CoreEnums.MessageBehaviorType[] TAB_TYPES = {CoreEnums.MessageBehaviorType.Chat,
            CoreEnums.MessageBehaviorType.SayHiChat, CoreEnums.MessageBehaviorType.Visitor};

    private static final String ARG_TAB = "tab";

    /**
     * Created on first demand so the parent can use it before initViews runs; refresh checks it
     * for null instead.
     */
    private MessageListAdapter listAdapter;

    public static GTabMessageListFragment newInstance(int tab) {
        GTabMessageListFragment fragment = new GTabMessageListFragment();
        Bundle args = new Bundle();
        // The tab is kept in the arguments, so it survives the fragment being recreated.
        args.putInt(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    private CoreEnums.MessageBehaviorType getBehaviorType() {
        // The tab must be 0 to 2; any other index throws from the array access.
        return TAB_TYPES[getArguments().getInt(ARG_TAB)];
    }

    @Override
    public int getLayoutResId() {
        return R.layout.us_fragment_message_list;
    }

    @Override
    public void initViews() {
        RecyclerView listView = (RecyclerView) getView().findViewById(R.id.message_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, RecyclerView.VERTICAL));
        // Attaching the adapter triggers its first read of the sessions.
        listView.setAdapter(getListAdapter());
    }

    public MessageListAdapter getListAdapter() {
        if (listAdapter == null) {
            // Uses getActivity(), so the first call must come while the fragment is attached.
            listAdapter = new MessageListAdapter(getActivity(), getBehaviorType());
        }
        return listAdapter;
    }

    /**
     * The position of the user's session in the list, -1 when it is not there.
     */
    public int indexOfUser(long userId) {
        return getListAdapter().indexOfUser(userId);
    }

    /**
     * Marks every unread session of this tab's kind as read; MessageManager's broadcasts then
     * redraw the rows and the badge.
     */
    public void clearUnread() {
        CoreEnums.MessageBehaviorType behaviorType = getBehaviorType();
        MessageManager manager = MessageManager.getInstance();
        // Iterates over a copy, so changes markSessionAsRead makes to the bucket's list do not
        // disturb the loop.
        for (BehaviorRecord session : new ArrayList<>(manager.getSessionBucket(behaviorType).sessions)) {
            if (session.Readed == CoreEnums.DBReaded.NotRead) {
                // Only unread sessions are marked, so already read ones cause no extra writes.
                manager.markSessionAsRead(behaviorType, session.OtherSideUserId);
            }
        }
    }

    /**
     * Reads the sessions again, once the list exists.
     */
    public void refresh() {
        // Before the adapter exists there is nothing to refresh; its first read happens when it is
        // attached to the list.
        if (listAdapter != null) {
            listAdapter.refreshData();
        }
    }
}
