/*
 * Holds the photo URLs of one grid, taken from either body show items or private photos; both
 * setters clear the list first, so only the last set list is shown. Neither setter redraws, and
 * the caller follows with notifyDataChanged. Each cell loads its URL as a thumbnail through
 * ImageLoader.
 */
package apk.asian1nightdating.us.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.Photo;
import apk.asian1nightdating.us.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid cell per photo of MyPhotoListActivity: the user's body shows or private photos,
 * whichever list was set last (a new list replaces the old one).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private final Context context;
    /**
     * Plain URLs, so both sources bind the same way once converted.
     */
    private final List<String> photoUrls = new ArrayList<>();

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public void setBodyShowItems(List<BodyShowItem> bodyShowItems) {
        photoUrls.clear();
        for (BodyShowItem item : bodyShowItems) {
            // Keeps the items' order and one URL per item, duplicates included.
            photoUrls.add(item.PhotoUrl);
        }
    }

    public void setPhotos(List<Photo> photos) {
        photoUrls.clear();
        // Photo.getUrlsList does the conversion for private photos.
        photoUrls.addAll(Photo.getUrlsList(photos));
    }

    public void notifyDataChanged() {
        // Redraws every cell, as both setters replace the whole list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.us_inflater_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        ImageLoader.getInstance().displayImage(photoUrls.get(position), holder.photoView, ImageOptions.thumbnailOptions);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photoView;

        PhotoHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(R.id.photo_item_image);
        }
    }
}
