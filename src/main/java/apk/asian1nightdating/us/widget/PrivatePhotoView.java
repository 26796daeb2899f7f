/*
 * Builds a horizontal row of square thumbnails from a list of photo URLs, replacing any row from
 * an earlier call. Each thumbnail remembers its own index and, on tap, starts the group viewer
 * over the same URL list at that index for the given user.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A row of a user's private photos on the detail page. Tapping one opens the photo viewer over the
 * row at that photo.
 */
public class PrivatePhotoView extends LinearLayout {

    private LinearLayout photosLayout;

    public PrivatePhotoView(Context context) {
        super(context);
        initViews(context);
    }

    public PrivatePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.us_view_private_photo, this);
        // Holds the thumbnails; setPhotos clears and refills it on every call.
        photosLayout = (LinearLayout) findViewById(R.id.private_photo_view_photos);
    }

    /**
     * Photos must not be null. An empty list leaves the row empty.
     */
    public void setPhotos(final long userId, final List<String> photos) {
        photosLayout.removeAllViews();
        // Each thumbnail is 80dp square with 4dp on every side, so each takes 88dp of the row;
        // three photos take 264dp.
        int size = UiUtils.dipToPx(getContext(), 80);
        int margin = UiUtils.dipToPx(getContext(), 4);
        for (int i = 0; i < photos.size(); i++) {
            // Copied into a final local so each click listener keeps its own index instead of the
            // loop variable.
            final int position = i;
            ImageView photoView = new ImageView(getContext());
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            photosLayout.addView(photoView, params);
            ImageLoader.getInstance().displayImage(photos.get(i), photoView, ImageOptions.thumbnailOptions);
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the URL list itself, not body show items, and opens on the
                    // tapped index.
                    getContext().startActivity(ActivityIntents.groupIntent(getContext(), null, null, photos, position, userId));
                }
            });
        }
    }
}
