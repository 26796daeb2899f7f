/*
 * Checks, under Robolectric with a plain Application, that DetailBodyShowPager lets fetched body
 * shows take the place of a summary page and hides itself once it is given none.
 */
package apk.asian1nightdating.us.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.BodyShowSummaryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailBodyShowPagerTest {

    @Test
    public void fetchedShowsReplaceTheSummaryAndNoneHideThePager() {
        DetailBodyShowPager pager = new DetailBodyShowPager(RuntimeEnvironment.getApplication());

        pager.setBodyShows(Collections.singletonList(new BodyShowSummaryItem()), 7L);
        // A summary page and then two fetched shows, both with 7L as the second argument, must
        // leave a visible pager of exactly two pages, so the second call replaces the first list
        // and does not add to it.
        pager.setBodyShows(Arrays.asList(new BodyShowItem(), new BodyShowItem()), 7L);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());

        // An empty list must take the pager out of the layout as GONE, not just make it INVISIBLE.
        pager.setBodyShows(Collections.<BodyShowItem>emptyList(), 7L);
        assertEquals(View.GONE, pager.getVisibility());
    }
}
