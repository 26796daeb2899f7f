package apk.asian1nightdating.us.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import apk.asian1nightdating.us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipLevelItemTest {

    @Test
    public void itsLayoutBindsAndTheShopsDescriptionReplacesTheShortDescription() {
        VipLevelItem item = new VipLevelItem(RuntimeEnvironment.getApplication());

        item.setShortDesc("desc");

        TextView shortDesc = item.findViewById(R.id.vip_price_level_item_vip_short_description);
        assertEquals("desc", shortDesc.getText().toString());
    }
}
