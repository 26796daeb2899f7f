/*
 * Keeps a process-wide cache of emoji bitmaps. preloadImages stores the item list and starts one
 * asynchronous ImageLoader request per item. Each finished load puts its bitmap into a
 * ConcurrentHashMap under the item's Name. isCacheEmpty returns true until the first load has
 * finished.
 */
package apk.asian1nightdating.cecommon.utils;

import android.graphics.Bitmap;
import android.view.View;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.EmojiItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImagePreloader {
    private static int tickA = 84;
    private static ImagePreloader instance;
    private static int tickB = 25;
    private static int tickC = 43;
    public static int sizeA = 32;
    public static int sizeB = 85;
    private static int tickD = 89;
    public static String cacheKey = "fiziglndbxtr";
    public static int sizeC = 13;
    /**
     * Adds 36 to sizeC; the if block is empty.
     */
    public static void tickCounter() {
        sizeC += 36;
        if (sizeC % 94 == 0) {
        }
    }
    public class CacheData {
        public List<EmojiItem> images;
        /**
         * A ConcurrentHashMap lets load callbacks add entries while isCacheEmpty reads the size.
         */
        public Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
    }

    private CacheData cache = new CacheData();

    private ImagePreloader() {
    }

    /**
     * The single instance is created lazily on the first call.
     */
    public static ImagePreloader getInstance() {
        if (instance == null) {
            instance = new ImagePreloader();
        }
        return instance;
    }

    public void preloadImages(List<EmojiItem> images) {
        // Replaces the stored list, but bitmaps from earlier calls stay in the map.
        cache.images = images;
        tickCounter();
        for (final EmojiItem item : images) {
            ImageLoader.getInstance().loadImage(item.Url, ImageOptions.plainOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Two items with the same Name share one entry, and the load that finishes
                    // last wins.
                    cache.bitmaps.put(item.Name, loadedImage);
                }
            });
        }
    }

    public boolean isCacheEmpty() {
        return cache.bitmaps.size() == 0;
    }
}
