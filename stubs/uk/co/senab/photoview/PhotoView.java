// A small replacement for PhotoView (uk.co.senab.photoview 1.2.x, not served): an ImageView that
// zooms and pans its picture through a ZoomAttacher and reports taps on the picture.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import photo.zoom.view.core.ZoomAttacher;

public class PhotoView extends ImageView {

    private ZoomAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new ZoomAttacher(this);
    }

    public void setOnPhotoTapListener(ZoomAttacher.OnTapListener listener) {
        attacher.setOnTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }
}
