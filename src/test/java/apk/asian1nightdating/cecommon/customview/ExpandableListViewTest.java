package apk.asian1nightdating.cecommon.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableListViewTest {

    @Test
    public void measuresToTheHeightOfAllRows() {
        Application context = RuntimeEnvironment.getApplication();
        ExpandableListView list = new ExpandableListView(context);
        list.setDividerHeight(0);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setMinimumHeight(100);
                return row;
            }
        });
        new FrameLayout(context).addView(list, new FrameLayout.LayoutParams(400, 150));

        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));

        assertEquals(800, list.getMeasuredHeight());
        assertEquals(800, list.getLayoutParams().height);
    }
}
