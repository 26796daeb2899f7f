/*
 * Round-trips a MemberInfo through a Bundle written to a Parcel and read back, as happens when it
 * travels in Intent extras or saved state. It checks that scalar fields, the string array, the
 * string list and the nested BodyShowSummaryItem list all survive.
 */
package apk.asian1nightdating.cecommon.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberInfoTest {

    @Test
    public void survivesAParcel() {
        MemberInfo info = new MemberInfo();
        info.Id = 12L;
        info.Gender = 1;
        info.Labels = new String[]{"a", "b"};
        info.PrivatePhotos = Collections.singletonList("p");
        BodyShowSummaryItem show = new BodyShowSummaryItem();
        show.BodyShowId = 4L;
        info.BodyShowSummary = Collections.singletonList(show);
        Bundle args = new Bundle();
        args.putParcelable("m", info);

        // The Parcel comes from the shared pool, which is why it is recycled at the end.
        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; otherwise readBundle would start after
        // the data just written.
        parcel.setDataPosition(0);
        // The MemberInfo class loader is passed so the Bundle can recreate MemberInfo and its
        // nested item types when it is unparcelled.
        Bundle read = parcel.readBundle(MemberInfo.class.getClassLoader());
        MemberInfo copy = read.getParcelable("m");

        assertEquals(12L, copy.Id);
        assertEquals(1, copy.Gender);
        assertArrayEquals(info.Labels, copy.Labels);
        assertEquals(info.PrivatePhotos, copy.PrivatePhotos);
        assertEquals(4L, copy.BodyShowSummary.get(0).BodyShowId);
        parcel.recycle();
    }
}
