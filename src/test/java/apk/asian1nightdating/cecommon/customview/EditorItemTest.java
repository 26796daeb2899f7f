/*
 * Checks that EditorItem counts as modified only when its text differs from the value last given
 * to setValue.
 */
package apk.asian1nightdating.cecommon.customview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditorItemTest {

    @Test
    public void aValueSetToShowIsTheUnchangedStart() {
        // A null value with the text untouched is no change; setValue returns the item itself,
        // which is what allows the chained setText.
        EditorItem item = new EditorItem(RuntimeEnvironment.getApplication()).setValue(null);
        assertFalse(item.isModified());
        // The start value Ann and the text Anna differ, so the item is now modified.
        item.setValue("Ann").setText("Anna");
        assertTrue(item.isModified());
    }
}
