/*
 * Checks that UserPagerAdapter's boolean constructor argument picks which data the page count
 * follows: true counts the MemberInfo list, false counts the user ids, and data passed through the
 * other setter is ignored. A null first argument is enough, since only counts are read.
 */
package apk.asian1nightdating.us.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import apk.asian1nightdating.cecommon.data.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPagerAdapterTest {

    @Test
    public void eachModeCountsOnlyItsOwnList() {
        ArrayList<MemberInfo> members = new ArrayList<>(Arrays.asList(new MemberInfo(), new MemberInfo()));
        long[] ids = {1L, 2L, 3L};
        ArrayList<String> icons = new ArrayList<>(Arrays.asList("a", "b", "c"));

        // With true, two members and three ids give 2 pages.
        UserPagerAdapter memberPages = new UserPagerAdapter(null, true);
        memberPages.setMembers(members);
        memberPages.setUsers(ids, icons);
        assertEquals(2, memberPages.getCount());

        UserPagerAdapter idPages = new UserPagerAdapter(null, false);
        // With no ids set yet, the count is 0 rather than an error.
        assertEquals(0, idPages.getCount());
        idPages.setMembers(members);
        idPages.setUsers(ids, icons);
        assertEquals(3, idPages.getCount());
    }
}
