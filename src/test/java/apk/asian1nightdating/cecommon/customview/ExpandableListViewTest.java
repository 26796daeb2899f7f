/*
 * Checks the list and grid views that size themselves to all their content. ExpandableListView
 * measures to the sum of its rows, while the Expanded list and grid views grow past their layout
 * height when measured and return to it when collapsed. Each view sits in a FrameLayout with 400
 * by 150 layout params and is measured with exact specs, so any height over 150 comes from the
 * view itself.
 */
package apk.asian1nightdating.cecommon.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.SimpleExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableListViewTest {

    @Test
    public void measuresToTheHeightOfAllRows() {
        Application context = RuntimeEnvironment.getApplication();
        ExpandableListView list = new ExpandableListView(context);
        // No divider, so the expected height is exactly the number of rows times the row height.
        list.setDividerHeight(0);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Every row is at least 100 px tall, so eight rows add up to 800.
                row.setMinimumHeight(100);
                return row;
            }
        });
        // Adding the list to a parent gives it layout params that the measure pass can overwrite.
        new FrameLayout(context).addView(list, new FrameLayout.LayoutParams(400, 150));

        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));

        // Even under an EXACTLY 150 spec the list measures to 800, and it writes that height into
        // its layout params as well, so a later layout keeps it.
        assertEquals(800, list.getMeasuredHeight());
        assertEquals(800, list.getLayoutParams().height);
    }

    @Test
    public void collapsingGivesBackTheLayoutHeight() {
        Application context = RuntimeEnvironment.getApplication();
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // Eight groups, each with an empty child list, so only the group rows count toward the
        // height.
        for (int i = 0; i < 8; i++) {
            groups.add(Collections.singletonMap("name", "group " + i));
            children.add(new ArrayList<Map<String, String>>());
        }
        ExpandedExpandableListView list = new ExpandedExpandableListView(context);
        list.setAdapter(new SimpleExpandableListAdapter(context,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
        new FrameLayout(context).addView(list, new FrameLayout.LayoutParams(400, 150));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        assertTrue(list.getLayoutParams().height > 150);

        // Collapsing must restore the 150 that the params held before measuring grew them.
        list.setExpanded(false);

        assertEquals(150, list.getLayoutParams().height);
    }

    @Test
    public void collapsingTheGridGivesBackTheLayoutHeight() {
        Application context = RuntimeEnvironment.getApplication();
        ExpandedGridView grid = new ExpandedGridView(context);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}));
        new FrameLayout(context).addView(grid, new FrameLayout.LayoutParams(400, 150));
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        // The same check for the grid: eight cells make it taller than 150, and collapsing gives
        // 150 back.
        assertTrue(grid.getLayoutParams().height > 150);

        grid.setExpanded(false);

        assertEquals(150, grid.getLayoutParams().height);
    }
}
