/*
 * Checks that SelectorItem maps the shown text back to an option's value and counts as modified
 * only once the text moves away from the start text.
 */
package apk.asian1nightdating.cecommon.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apk.asian1nightdating.cecommon.utils.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectorItemTest {

    @Test
    public void theShownOptionSendsItsValueOnlyWhenChanged() {
        SelectorItem item = new SelectorItem(RuntimeEnvironment.getApplication());
        // Each option pairs a label with a value, and the shown text is the label followed by CM.
        // So 170CM is the start, and 180CM stands for value 8.
        item.setExtendedOptions("", "170CM",
                Arrays.asList(new Pair<>("170", "7"), new Pair<>("180", "8")), "CM");
        assertFalse(item.isModified());

        item.setText("180CM");
        assertTrue(item.isModified());
        assertEquals("8", item.getValue());
    }
}
