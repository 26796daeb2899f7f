/*
 * Checks that PageIndicator keeps one child view per page of the ViewPager it follows. It must
 * update when the adapter's count changes, and it must rebuild when it is switched to another
 * pager.
 */
package apk.asian1nightdating.cecommon.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageIndicatorTest {

    /**
     * A minimal adapter whose page count the tests set directly before calling
     * notifyDataSetChanged; it never makes page views, since the indicator only reads the count.
     */
    private static class Pages extends PagerAdapter {
        int count;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Test
    public void keepsOneDotPerPageAsThePagerChanges() {
        Application context = RuntimeEnvironment.getApplication();
        Pages pages = new Pages();
        pages.count = 3;
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(pages);
        PageIndicator indicator = new PageIndicator(context);

        indicator.setViewPager(pager);
        assertEquals(3, indicator.getChildCount());

        pages.count = 5;
        // The indicator must be watching the adapter: once the count goes to 5 and the change is
        // announced, it has 5 dots.
        pages.notifyDataSetChanged();
        assertEquals(5, indicator.getChildCount());
    }

    @Test
    public void theSamePagerCanBeSetAgain() {
        Application context = RuntimeEnvironment.getApplication();
        Pages pages = new Pages();
        pages.count = 3;
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(pages);
        PageIndicator indicator = new PageIndicator(context);

        indicator.setViewPager(pager);
        // Setting the same pager twice must leave the indicator still following it, so the later
        // change to 4 pages still shows.
        indicator.setViewPager(pager);

        pages.count = 4;
        pages.notifyDataSetChanged();
        assertEquals(4, indicator.getChildCount());
    }

    @Test
    public void anotherPagerReplacesTheFirst() {
        Application context = RuntimeEnvironment.getApplication();
        Pages firstPages = new Pages();
        firstPages.count = 5;
        ViewPager first = new ViewPager(context);
        first.setAdapter(firstPages);
        // The first pager sits on page 4, an index the two-page second pager lacks; switching must
        // rebuild for the second pager without failing on it.
        first.setCurrentItem(4);
        Pages secondPages = new Pages();
        secondPages.count = 2;
        ViewPager second = new ViewPager(context);
        second.setAdapter(secondPages);
        PageIndicator indicator = new PageIndicator(context);

        indicator.setViewPager(first);
        indicator.setViewPager(second);
        assertEquals(2, indicator.getChildCount());
    }
}
