/*
 * Checks that PhotoAdapter shows either body-show items or photos, and that each setter replaces
 * the previous content instead of adding to it. The shownUrl helper creates and binds a holder by
 * hand and reads the URL the image loader has queued for its photo view, which is how the test
 * tells which item was bound.
 */
package apk.asian1nightdating.us.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.Photo;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoAdapterTest {

    @Test
    public void eachModeShowsItsOwnPhotosAndAReloadReplacesThem() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new GridLayoutManager(context, 3));
        PhotoAdapter adapter = new PhotoAdapter(context);

        BodyShowItem show = new BodyShowItem();
        show.PhotoUrl = "file:///show.jpg";
        show.HeadIcon = "file:///head.jpg";
        // The second call with one item leaves a count of 1, so the first list of two was
        // replaced, not appended to.
        adapter.setBodyShowItems(Arrays.asList(show, show));
        adapter.setBodyShowItems(Arrays.asList(show));
        assertEquals(1, adapter.getItemCount());
        // For a body-show item the photo view loads PhotoUrl, not HeadIcon.
        assertEquals("file:///show.jpg", shownUrl(adapter, parent, 0));

        Photo first = new Photo();
        first.PhotoUrl = "file:///first.jpg";
        Photo second = new Photo();
        second.PhotoUrl = "file:///second.jpg";
        // Setting photos after body-show items switches the adapter over, so the count is the size
        // of the photo list alone.
        adapter.setPhotos(Arrays.asList(first, second));
        assertEquals(2, adapter.getItemCount());
        assertEquals("file:///second.jpg", shownUrl(adapter, parent, 1));
    }

    private static String shownUrl(PhotoAdapter adapter, RecyclerView parent, int position) {
        PhotoAdapter.PhotoHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        // The loader's key for a view is the URL followed by "_<width>x<height>".
        String key = ImageLoader.getInstance().getLoadingUriForView(holder.photoView);
        return key.substring(0, key.lastIndexOf('_'));
    }
}
