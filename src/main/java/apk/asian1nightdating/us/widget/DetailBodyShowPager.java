/*
 * A ViewPager that builds its own adapter over a local copy of a user's body show items.
 * setBodyShows replaces the items, stores the owner's user id, hides the pager when nothing is
 * left and installs a fresh adapter, so every page is rebuilt. Each page loads its photo, binds a
 * BodyShowLoveView to its item, and on tap starts the group viewer with the whole list, the page
 * index and the user id.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's body shows on the detail page, one per page with its love toggle. Tapping a photo opens
 * the photo viewer over the same list at that page.
 */
public class DetailBodyShowPager extends ViewPager {

    private final List<BodyShowItem> bodyShows = new ArrayList<>();
    /**
     * Kept for the photo viewer intent; it must belong to the items set with it.
     */
    private long userId;

    public DetailBodyShowPager(Context context) {
        super(context);
    }

    public DetailBodyShowPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces what is shown; an empty list hides the pager.
     */
    public void setBodyShows(List<? extends BodyShowItem> items, long userId) {
        this.userId = userId;
        bodyShows.clear();
        // A null list is treated as empty, which hides the pager.
        if (items != null) {
            bodyShows.addAll(items);
        }
        setVisibility(bodyShows.isEmpty() ? GONE : VISIBLE);
        // A new adapter instead of a notify makes the pager drop every old page and rebuild from
        // the new list.
        setAdapter(new BodyShowAdapter());
    }

    private class BodyShowAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bodyShows.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view is both the key and the view, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent; it is attached below with container.addView, as
            // PagerAdapter requires.
            View page = inflate(getContext(), R.layout.us_inflater_detail_body_show_item, null);
            BodyShowItem item = bodyShows.get(position);
            ImageView photoView = (ImageView) page.findViewById(R.id.detail_body_show_item_photo);
            ImageLoader.getInstance().displayImage(item.PhotoUrl, photoView, ImageOptions.thumbnailOptions);
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final position captured at creation is right here, because the list only
                    // changes together with a new adapter.
                    getContext().startActivity(ActivityIntents.groupIntent(getContext(), bodyShows, null, null, position, userId));
                }
            });
            ((BodyShowLoveView) page.findViewById(R.id.detail_body_show_item_love)).setBodyShow(item);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView from instantiateItem so destroyed pages leave the container.
            container.removeView((View) object);
        }
    }
}
