/*
 * Checks that the per-tab change calls of GMessageFragment.MessageTabAdapter redraw only the row
 * of the session whose other-side user id matches, and notify the whole list when no session
 * matches. The watch helper fills a tab's list adapter with sessions for the given ids and records
 * every change notification in the shared changes list.
 */
package apk.asian1nightdating.us.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import apk.asian1nightdating.cecommon.data.BehaviorRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GMessageFragmentTest {

    private final List<String> changes = new ArrayList<>();
    /**
     * Each test gets a new adapter from a fragment that is never attached, with null as its
     * constructor argument.
     */
    private final GMessageFragment.MessageTabAdapter tabs = new GMessageFragment().new MessageTabAdapter(null);

    private void watch(GTabMessageListFragment tab, long... userIds) {
        List<BehaviorRecord> sessions = new ArrayList<>();
        for (long id : userIds) {
            BehaviorRecord session = new BehaviorRecord();
            session.OtherSideUserId = id;
            sessions.add(session);
        }
        // Sessions are set before the observer is registered, so the setup itself adds nothing to
        // changes.
        tab.getListAdapter().setSessions(sessions);
        tab.getListAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.add("all");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changes.add("row " + positionStart);
            }
        });
    }

    @Test
    public void aChangedSessionRedrawsItsOwnRow() {
        watch(tabs.firstTab, 5, 9);
        watch(tabs.thirdTab, 5, 9);
        // User 9 is the second session in both tabs, so each call must notify a change at position
        // 1 only.
        tabs.onFirstTabChanged(9);
        tabs.onThirdTabChanged(9);
        assertEquals(Arrays.asList("row 1", "row 1"), changes);
    }

    @Test
    public void anUnknownUserRedrawsTheWholeList() {
        watch(tabs.secondTab, 5);
        // No session belongs to user 7, so the whole list is notified.
        tabs.onSecondTabChanged(7);
        assertEquals(Arrays.asList("all"), changes);
    }
}
