/*
 * Checks that LabelAdapter tags each row view with the background colour resource that marks the
 * label as selected or not, starting from the preselected list given to the constructor.
 */
package apk.asian1nightdating.cecommon.adapter;

import static org.junit.Assert.assertEquals;

import apk.asian1nightdating.cecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LabelAdapterTest {

    /** profile/LabelSelectActivity reads a row's state from these tags. */
    @Test
    public void rowsAreTaggedWithTheColoursTheLabelScreenTests() {
        LabelAdapter adapter = new LabelAdapter(RuntimeEnvironment.getApplication(), false,
                new ArrayList<>(Collections.singletonList("b")));
        // Row 0 is a, which is not preselected, so it gets the normal colour; row 1 is b and gets
        // the selected colour. getView is called with no parent.
        adapter.addLabels(Arrays.asList("a", "b"));
        assertEquals(R.color.label_normal_background, adapter.getView(0, null, null).getTag());
        assertEquals(R.color.label_selected_background, adapter.getView(1, null, null).getTag());
    }
}
