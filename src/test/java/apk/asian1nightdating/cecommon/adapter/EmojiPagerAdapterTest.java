/*
 * Tests how EmojiPagerAdapter splits emojis into grid pages and routes taps. Each page is a
 * GridView of twenty emoji cells plus a trailing more cell, and the last page is padded with null
 * items up to twenty. Taps reach the listener, which records them in picked and moreClicks.
 */
package apk.asian1nightdating.cecommon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.EmojiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiPagerAdapterTest {

    /**
     * Filled in tap order by the listener; JUnit makes a new instance for each test, so each test
     * starts with it empty.
     */
    private final List<EmojiItem> picked = new ArrayList<>();
    private int moreClicks;

    /**
     * Emojis are named e0, e1 and so on by index, so a name shows which emoji landed in which
     * cell.
     */
    private EmojiPagerAdapter adapterWith(int count) {
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(RuntimeEnvironment.getApplication());
        List<EmojiItem> emojis = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            EmojiItem emoji = new EmojiItem();
            emoji.Name = "e" + i;
            emojis.add(emoji);
        }
        adapter.addEmojis(emojis);
        adapter.setOnEmojiSelectListener(new EmojiPagerAdapter.EmojiSelectListener() {
            @Override
            public void onEmojiSelected(EmojiItem emoji) {
                picked.add(emoji);
            }

            @Override
            public void onMoreClicked() {
                moreClicks++;
            }
        });
        return adapter;
    }

    @Test
    public void pagesHoldTwentyEmojisPaddedAndATrailingCell() {
        // 40 emojis fill exactly two pages, while 45 need a third page holding e40 to e44.
        assertEquals(2, adapterWith(40).getCount());
        EmojiPagerAdapter adapter = adapterWith(45);
        assertEquals(3, adapter.getCount());

        GridView last = (GridView) adapter.instantiateItem(new FrameLayout(RuntimeEnvironment.getApplication()), 2);
        // Twenty cells plus the trailing cell make 21. Cells 0 to 4 hold e40 to e44, cells 5 to 19
        // are padding that returns null, and cell 20 is the more cell with its fixed drawable.
        assertEquals(21, last.getAdapter().getCount());
        assertEquals("e44", ((EmojiItem) last.getAdapter().getItem(4)).Name);
        assertNull(last.getAdapter().getItem(5));
        assertEquals(R.drawable.qkjkxytfgqwc, ((EmojiItem) last.getAdapter().getItem(20)).ResId);

        // Cell 0 of the third page hands e40 to the listener, while cell 20 counts as a more click
        // rather than an emoji pick.
        last.performItemClick(null, 0, 0);
        last.performItemClick(null, 20, 20);
        assertEquals("e40", picked.get(0).Name);
        assertEquals(1, moreClicks);
    }

    @Test
    public void destroyItemRemovesThePageItIsGiven() {
        EmojiPagerAdapter adapter = adapterWith(60);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = (View) adapter.instantiateItem(container, 0);
        View second = (View) adapter.instantiateItem(container, 1);
        // Container order goes from first, second to second, then to second, firstAgain, third;
        // the closing checks show that destroyItem took out only the pages it was given and kept
        // the order of the rest.
        adapter.destroyItem(container, 0, first);
        View firstAgain = (View) adapter.instantiateItem(container, 0);
        View third = (View) adapter.instantiateItem(container, 2);

        adapter.destroyItem(container, 2, third);

        assertEquals(2, container.getChildCount());
        assertSame(second, container.getChildAt(0));
        assertSame(firstAgain, container.getChildAt(1));
    }
}
