/*
 * Shows a swipeable full-screen album and keeps the controls around it in step with the current
 * page. createIntent packs the chosen source into extras. onCreate unpacks it into one url list,
 * which both the pager adapter and the row of dots read, while bodyShows is kept alongside for the
 * love counts. Every page change, and the starting page, goes through onPageSelected, which sets
 * the back icon, dot colours and heart together.
 */
package apk.asian1nightdating.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.Photo;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through one user's body shows, photos or plain urls, starting at a position. The left icon
 * goes back a page, the dots follow the pager, a body-show page shows its love count by the heart,
 * and the chat button hands the album's user to openChat. Subclasses set the icons and colours
 * before super.onCreate and decide what the chat button opens.
 */
public abstract class ViewPhotosActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /** Colour resource for the chat button's background. */
    public static final String EXTRA_COLOR_ID = "view_photos_color_id";
    /** Drawable resource for the chat button's icon. */
    public static final String EXTRA_DRAWABLE_ID = "view_photos_drawable_id";
    /**
     * These keys are private, so callers must build the intent with createIntent to get a matching
     * set of extras.
     */
    private static final String EXTRA_BODY_SHOWS = "view_photos_body_shows";
    private static final String EXTRA_URLS = "view_photos_urls";
    private static final String EXTRA_POSITION = "view_photos_position";
    private static final String EXTRA_ACCOUNT_ID = "view_photos_account_id";

    /**
     * Icon fields left at 0 mean none was set; onCreate and onPageSelected then keep the layout's
     * own image.
     */
    private int previousIcon;
    private int firstPageIcon;
    private int normalColorRes = android.R.color.darker_gray;
    private int selectedColorRes = android.R.color.white;
    private int heartIcon;

    private ViewPager viewPager;
    private ImageView previousView;
    private LinearLayout indicatorLayout;
    private View heartArea;
    private TextView loveCountView;

    /**
     * Starts as an empty list, so an intent with neither body shows nor urls gives zero pages and
     * zero dots.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Null unless body shows came in the intent; onPageSelected uses this to decide whether the
     * heart appears.
     */
    private List<BodyShowItem> bodyShows;
    private long accountId;

    /**
     * Body shows win over photos and photos over urls; the first list that is not null is shown.
     */
    public static Intent createIntent(Context context, List<BodyShowItem> bodyShows, List<Photo> photos,
                                      List<String> urls, int position, long accountId, Class<?> cls) {
        // cls is the concrete subclass to open, since this class is abstract.
        Intent intent = new Intent(context, cls);
        if (bodyShows != null) {
            // Body shows travel as JSON so their LoveCount survives. Photos are reduced to their
            // urls, which is why only body-show pages can show loves.
            intent.putExtra(EXTRA_BODY_SHOWS, JsonUtils.toJson(bodyShows));
        } else if (photos != null) {
            // putStringArrayListExtra needs an ArrayList, so each list is copied into one.
            intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(Photo.getUrlsList(photos)));
        } else if (urls != null) {
            intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        }
        // The position is stored as given; the pager, not this method, deals with an out-of-range
        // value.
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        return intent;
    }

    /** Called when the chat button is tapped, with the user whose photos are shown. */
    protected abstract void openChat(long userId);

    /** The first icon shows while there is a previous page, the second on the first page. */
    protected void setPreviousPageIcons(int previousIcon, int firstPageIcon) {
        this.previousIcon = previousIcon;
        this.firstPageIcon = firstPageIcon;
    }

    /** Colour resources of the page dots: the others and the current one. */
    protected void setPagerSelectedColors(int normalColorRes, int selectedColorRes) {
        this.normalColorRes = normalColorRes;
        this.selectedColorRes = selectedColorRes;
    }

    protected void setHeartIcon(int heartIcon) {
        this.heartIcon = heartIcon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_activity_view_photos);
        viewPager = findView(R.id.ce_activity_view_photos_pager);
        previousView = findView(R.id.ce_activity_view_photos_previous);
        indicatorLayout = findView(R.id.ce_activity_view_photos_indicator);
        heartArea = findView(R.id.ce_activity_view_photos_heart_area);
        loveCountView = findView(R.id.ce_activity_view_photos_love_count);
        ImageView heartView = findView(R.id.ce_activity_view_photos_heart);
        ImageView chatView = findView(R.id.ce_activity_view_photos_chat);

        Intent intent = getIntent();
        // 0 when no account id was passed; openChat then receives 0.
        accountId = intent.getLongExtra(EXTRA_ACCOUNT_ID, 0L);
        String bodyShowsJson = intent.getStringExtra(EXTRA_BODY_SHOWS);
        if (bodyShowsJson != null) {
            bodyShows = JsonUtils.fromJson(bodyShowsJson, new TypeToken<List<BodyShowItem>>() {});
            // Each body show adds its PhotoUrl in order, so page i and bodyShows.get(i) describe
            // the same item. The position < bodyShows.size() test in onPageSelected relies on
            // this.
            for (BodyShowItem item : bodyShows) {
                urls.add(item.PhotoUrl);
            }
        } else if (intent.getStringArrayListExtra(EXTRA_URLS) != null) {
            // The url list from the intent replaces the empty default list.
            urls = intent.getStringArrayListExtra(EXTRA_URLS);
        }

        // heartIcon is read here, in onCreate, so setHeartIcon must run before this point to take
        // effect.
        if (heartIcon != 0) {
            heartView.setImageResource(heartIcon);
        }
        // The extra holds a colour resource id, resolved here; 0 keeps the layout's background.
        int chatColor = intent.getIntExtra(EXTRA_COLOR_ID, 0);
        if (chatColor != 0) {
            chatView.setBackgroundColor(getResources().getColor(chatColor));
        }
        int chatIcon = intent.getIntExtra(EXTRA_DRAWABLE_ID, 0);
        if (chatIcon != 0) {
            chatView.setImageResource(chatIcon);
        }
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the accountId read at creation, so every page opens a chat with the same
                // user.
                openChat(accountId);
            }
        });
        previousView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page the tap does nothing.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });

        // 6dp squares with a 3dp margin on each side, so dot centres sit 12dp apart; at density 2
        // that is 12px squares with 6px margins.
        int size = UiUtils.dipToPx(this, 6);
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicatorLayout.addView(dot, params);
        }
        // The listener is added after the adapter and before the starting page is set, so the
        // first selection is handled.
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        viewPager.setCurrentItem(position);
        // The direct call sets the starting page's icon, dots and heart whether or not
        // setCurrentItem reports a selection, as when position is 0 on a new pager.
        onPageSelected(position);
    }

    @Override
    public void onPageSelected(int position) {
        if (previousView != null) {
            int icon = position > 0 ? previousIcon : firstPageIcon;
            // A zero icon, such as when a subclass set none, leaves the current image in place.
            if (icon != 0) {
                previousView.setImageResource(icon);
            }
        }
        // Example: with 4 dots and position 2, dot 2 gets selectedColorRes and dots 0, 1 and 3 get
        // normalColorRes.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setBackgroundColor(
                    getResources().getColor(i == position ? selectedColorRes : normalColorRes));
        }
        // Only body shows have loves; photos and urls hide the heart.
        if (bodyShows != null && position < bodyShows.size()) {
            heartArea.setVisibility(View.VISIBLE);
            // LoveCount comes from the intent's JSON, so it is the count as it was when the screen
            // opened.
            loveCountView.setText(String.valueOf(bodyShows.get(position).LoveCount));
        } else {
            heartArea.setVisibility(View.GONE);
        }
    }

    /**
     * Only the settled page matters here, so scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reads the activity's urls list directly. The list is fixed after onCreate, so getCount stays
     * stable and no notifyDataSetChanged is needed.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, which is what instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a new ImageView for each page; pages the pager drops go through destroyItem
            // and are built and loaded again when revisited.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // ImageLoader fills the view in the background with the shared photo options, so the
            // page appears before its image does.
            ImageLoader.getInstance().displayImage(urls.get(position), imageView, ImageOptions.photoOptions);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
