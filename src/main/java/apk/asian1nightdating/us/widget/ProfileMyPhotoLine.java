/*
 * Shows up to four thumbnails of the current user's body shows or private photos plus an upload
 * button. setOrUpdatePhoto stores the type and fetches page 1 of the matching list, and the
 * callback rebuilds the thumbnails on the view's thread. Tapping the thumbnails starts
 * MyPhotoListActivity from the result fragment, so nothing opens until setResultFragment has been
 * called. The type also chooses the intent and request code, so it must be set before a tap to
 * open the right list.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.Photo;
import apk.asian1nightdating.cecommon.server.BodyShowService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.ui.activity.MyPhotoListActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the my-profile tab: the first thumbnails of the user's body shows (type 0) or
 * private photos (type 1) and an upload button. A tap on the thumbnails opens the full list from
 * the result fragment, with request 1 (body shows) or 2 (private photos), so it refreshes the line
 * when it returns.
 */
public class ProfileMyPhotoLine extends LinearLayout {
    /**
     * Caps the row; a list of 7 photos shows 4 thumbnails.
     */
    private static final int MAX_THUMBNAILS = 4;

    private final LinearLayout thumbnails;
    private final View uploadButton;
    /**
     * Null until set; taps are ignored while it is null.
     */
    private Fragment resultFragment;
    /**
     * 0 means body shows; any other value is handled as private photos by both the click code and
     * setOrUpdatePhoto.
     */
    private int type;

    /**
     * Only an XML constructor exists, so the view is meant to be inflated from a layout.
     */
    public ProfileMyPhotoLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.us_view_profile_my_photo_line, this);
        thumbnails = (LinearLayout) findViewById(R.id.profile_my_photo_line_thumbnails);
        uploadButton = findViewById(R.id.profile_my_photo_line_upload);
        // The listener is on the thumbnail container, so the whole row opens the list, not a
        // single photo.
        thumbnails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultFragment != null) {
                    Intent intent = type == 0
                            ? MyPhotoListActivity.createBodyShowIntent(getContext())
                            : MyPhotoListActivity.createPrivatePhotoIntent(getContext());
                    // Type 0 uses request 1 and anything else 2, letting the fragment tell which
                    // line to update on return.
                    resultFragment.startActivityForResult(intent, type == 0 ? 1 : 2);
                }
            }
        });
    }

    public void setResultFragment(Fragment fragment) {
        resultFragment = fragment;
    }

    public void setUploadClickListener(OnClickListener listener) {
        // The button's action is left to the owner.
        uploadButton.setOnClickListener(listener);
    }

    /** Loads the current user's first page of the type's photos and shows their thumbnails. */
    public void setOrUpdatePhoto(int type) {
        // Set before the request so a tap while loading already opens the matching list.
        this.type = type;
        if (type == 0) {
            BodyShowService.fetchUserShowPage(UserUtils.getUserId(), 1, new ResponseCallback<List<BodyShowItem>>() {
                @Override
                public void onSuccess(List<BodyShowItem> items) {
                    List<String> urls = new ArrayList<>();
                    for (BodyShowItem item : items) {
                        urls.add(item.PhotoUrl);
                    }
                    showThumbnails(urls);
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                }
            }, null);
        } else {
            UserApi.fetchPrivatePhotos(UserUtils.getUserId(), 1, new ResponseCallback<List<Photo>>() {
                @Override
                public void onSuccess(List<Photo> photos) {
                    // Both branches end in a plain URL list so showThumbnails has a single input
                    // form.
                    showThumbnails(Photo.getUrlsList(photos));
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                }
            }, null);
        }
    }

    private void showThumbnails(final List<String> urls) {
        // post runs the rebuild on the view's UI thread, whichever thread delivers the callback.
        post(new Runnable() {
            @Override
            public void run() {
                thumbnails.removeAllViews();
                int size = UiUtils.dipToPx(getContext(), 56);
                int margin = UiUtils.dipToPx(getContext(), 4);
                // Stops at the list's end or at MAX_THUMBNAILS, whichever comes first.
                for (int i = 0; i < urls.size() && i < MAX_THUMBNAILS; i++) {
                    ImageView thumbnail = new ImageView(getContext());
                    thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LayoutParams params = new LayoutParams(size, size);
                    // Only a right margin, so thumbnails sit 4dp apart starting flush at the left.
                    params.setMargins(0, 0, margin, 0);
                    thumbnails.addView(thumbnail, params);
                    ImageLoader.getInstance().displayImage(urls.get(i), thumbnail, ImageOptions.thumbnailOptions);
                }
            }
        });
    }
}
