/*
 * Tests FlowLayout's tap selection through an adapter of three text tags, a, b and c. setUp
 * records every set passed to the select listener and every position passed to the tap listener,
 * so the tests can check both the final selection and what was reported along the way.
 */
package apk.asian1nightdating.cecommon.customview.flowlayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowLayoutTest {

    private FlowLayout layout;
    /**
     * One entry per onSelected call, in the order the calls arrive.
     */
    private final List<Set<Integer>> selections = new ArrayList<>();
    private final List<Integer> taps = new ArrayList<>();

    @Before
    public void setUp() {
        layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        layout.setAdapter(new FlowLayoutAdapter<String>(Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(FlowLayoutTag parent, int position, String s) {
                TextView view = new TextView(parent.getContext());
                view.setText(s);
                return view;
            }
        });
        layout.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selections.add(selectPosSet);
            }
        });
        layout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayoutTag parent) {
                taps.add(position);
                // Returning false still lets selection follow in these tests, so false does not
                // keep the layout from selecting.
                return false;
            }
        });
    }

    @Test
    public void tapsSelectUpToTheLimitAndDeselect() {
        // With a limit of 1, tapping a and then b leaves only a selected and reports a single
        // selection.
        layout.setMaxSelectCount(1);
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        // The second tap is refused but still reported as a tap.
        assertEquals(Collections.singleton(0), layout.getSelectedList());
        assertEquals(Arrays.asList(0, 1), taps);
        assertEquals(1, selections.size());

        // Tapping the selected tag again deselects it and reports an empty set.
        layout.getChildAt(0).performClick();
        assertEquals(Collections.<Integer>emptySet(), layout.getSelectedList());
        assertEquals(Collections.<Integer>emptySet(), selections.get(1));

        // A limit of 0 keeps any tap from selecting.
        layout.setMaxSelectCount(0);
        layout.getChildAt(2).performClick();
        assertEquals(Collections.<Integer>emptySet(), layout.getSelectedList());
    }

    @Test
    public void adapterSelectionIsTheLayoutsAtOnce() {
        // A selection set on the adapter shows in the layout at once; tapping c then deselects it
        // and leaves only 0.
        layout.getAdapter().setSelectedList(new HashSet<>(Arrays.asList(0, 2)));
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), layout.getSelectedList());
        layout.getChildAt(2).performClick();
        assertEquals(Collections.singleton(0), layout.getSelectedList());
    }
}
