/*
 * Checks which placeholder cachedOrGenderOptions sets while a big image loads. It uses the image
 * loader's memory-cached small version of the same URL when there is one, and otherwise the head
 * drawable for the given gender.
 */
package apk.asian1nightdating.cecommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import apk.asian1nightdating.cecommon.data.CoreEnums;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageOptionsTest {

    @Test
    public void aBigImageLoadsOverTheCachedIconElseTheGendersHead() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int male = R.drawable.mrurfjueobmr;
        int other = R.drawable.pmkvlkkanxuf;

        // Nothing is cached yet, so a male user gets the first drawable; with a null URL and
        // female gender the second one is used.
        assertEquals(male, shadowOf(ImageOptions.cachedOrGenderOptions("http://h/a", (byte) CoreEnums.Gender.Male.val(), male, other)
                .getImageOnLoading(res)).getCreatedFromResId());
        assertEquals(other, shadowOf(ImageOptions.cachedOrGenderOptions(null, (byte) CoreEnums.Gender.Female.val(), male, other)
                .getImageOnLoading(res)).getCreatedFromResId());

        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The cache key is the URL plus _80x80; once this bitmap is stored there, the loading
        // placeholder wraps this very bitmap instead of the male head.
        ImageLoader.getInstance().getMemoryCache().put("http://h/a_80x80", icon);
        assertSame(icon, ((BitmapDrawable) ImageOptions.cachedOrGenderOptions("http://h/a", (byte) CoreEnums.Gender.Male.val(), male, other)
                .getImageOnLoading(res)).getBitmap());
    }
}
