/*
 * Provides Universal Image Loader display options: static presets built once, and per-call options
 * that use a small icon already in the memory cache as the placeholder while a larger image loads.
 * It also defines the action names and extra keys of the app's VIP and say-hi broadcasts. Every
 * option set starts from cached(), so all of them cache in memory and on disk.
 */
package apk.asian1nightdating.cecommon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import apk.asian1nightdating.cecommon.data.CoreEnums;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * The image loader's display presets, and the names of the app's own broadcasts.
 */
public class ImageOptions {
    /** Cached in memory and on disk. */
    public static final DisplayImageOptions plainOptions = cached().build();
    /**
     * These are built the same way as plainOptions but are separate instances.
     */
    public static final DisplayImageOptions defaultOptions = cached().build();
    public static final DisplayImageOptions photoOptions = cached().build();
    /** For list rows: a reused view is cleared before its new image loads. */
    public static final DisplayImageOptions avatarOptions = cached().resetViewBeforeLoading(true).build();
    public static final DisplayImageOptions thumbnailOptions = cached().resetViewBeforeLoading(true).build();

    /** A VIP purchase went through; extra vipLevelAction: the new VIP level (int). */
    public static final String buyVipSuccessAction = "apk.asian1nightdating.cecommon.BUY_VIP_SUCCESS";
    public static final String vipLevelAction = "vipLevel";
    /** Extra of the purchase-failed broadcast (BroadcastActions.purchaseFailed): the product id. */
    public static final String vipProductIdExtra = "productId";
    /** A say-hi was sent; extra sayHiUserIdExtra: the user's id (long). */
    public static final String sayHiAction = "apk.asian1nightdating.cecommon.SAY_HI";
    public static final String sayHiUserIdExtra = "userId";

    /**
     * Each call returns a new builder, so a setting added for one preset, such as
     * resetViewBeforeLoading, never reaches another.
     */
    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    /**
     * For a large image: while it loads, the small icon shows if it is in the memory cache.
     */
    public static DisplayImageOptions cachedOptions(String smallIconUrl) {
        DisplayImageOptions.Builder builder = cached();
        showCachedIcon(builder, smallIconUrl);
        return builder.build();
    }

    /**
     * As cachedOptions, with the gender's default head (maleDrawable or otherDrawable) when the
     * small icon is not cached.
     */
    public static DisplayImageOptions cachedOrGenderOptions(String smallIconUrl, byte gender, int maleDrawable, int otherDrawable) {
        DisplayImageOptions.Builder builder = cached();
        // The gender's default drawable is used only when no cached icon was found; otherwise the
        // icon is the loading image.
        if (!showCachedIcon(builder, smallIconUrl)) {
            // Only a byte equal to Male.val() gets maleDrawable; any other value, including an
            // unknown one, gets otherDrawable.
            builder.showImageOnLoading(gender == CoreEnums.Gender.Male.val() ? maleDrawable : otherDrawable);
        }
        return builder.build();
    }

    private static boolean showCachedIcon(DisplayImageOptions.Builder builder, String smallIconUrl) {
        // A null URL skips the lookup and is treated as not cached. Otherwise the memory cache is
        // searched for bitmaps stored under that URI.
        List<Bitmap> icons = smallIconUrl == null ? null
                : MemoryCacheUtils.findCachedBitmapsForImageUri(smallIconUrl, ImageLoader.getInstance().getMemoryCache());
        if (icons == null || icons.isEmpty()) {
            return false;
        }
        // The first bitmap found is used. It is wrapped with the app's resources so the drawable
        // uses the screen density.
        builder.showImageOnLoading(new BitmapDrawable(DatingApplication.getAppContext().getResources(), icons.get(0)));
        return true;
    }
}
