/*
 * Pages a growing list of emoji items across a ViewPager: twenty emojis per page in a seven-column
 * grid, followed by one extra cell. addEmojis only appends to the shared list; getCount derives
 * the page count from it, and instantiateItem builds each page through createPage. Taps on a
 * page's grid go to the registered EmojiSelectListener: the extra cell triggers onMoreClicked, and
 * any other cell passes its emoji, which is null for padding cells. Pages given to the pager are
 * tracked in pageViews until destroyItem takes them out.
 */
package apk.asian1nightdating.cecommon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.EmojiItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private static final String TAG = EmojiPagerAdapter.class.getSimpleName();

    /**
     * Callback for grid taps; taps arriving while no listener is registered are dropped.
     */
    public interface EmojiSelectListener {
        void onEmojiSelected(EmojiItem emoji);
        void onMoreClicked();
    }

    /**
     * Every createPage call reassigns these public widget fields, so they refer to the most
     * recently built page.
     */
    public ListView listView;
    public StackView stackView;
    public TextView titleView;
    public GridView gridView;
    public GridView secondGridView;
    public GridView thirdGridView;
    public EditText searchField;

    private Context context;
    private EditText inputField;
    private List<EmojiItem> emojis;
    /**
     * Sets the grid width in createPage; the per-page count of 20 is a literal repeated in
     * createPage, its click handler and pageCount, so all of them must change together.
     */
    private final int columnCount = 7;
    private final int rowCount = 3;
    private EmojiSelectListener listener;
    /**
     * Pages the pager currently holds; destroyItem removes each one again.
     */
    private List<View> pageViews;

    public EmojiPagerAdapter(Context context) {
        emojis = new ArrayList<>();
        pageViews = new ArrayList<>();
        this.context = context;
    }

    /**
     * Builds the page for objects[position*20 .. position*20+19]: the slice is padded with nulls
     * up to 20 entries, and a 21st item carrying a drawable resource is appended as the extra
     * cell.
     */
    private View createPage(int position, List<EmojiItem> objects) {
        View view = View.inflate(context, R.layout.ppsdhkdcdjlt, null);
        listView = (ListView) view.findViewById(view.getResources().getIdentifier("llucsnwjonml", null, view.getContext().getPackageName()));
        stackView = (StackView) view.findViewById(view.getResources().getIdentifier("schnmqljrwuk", null, view.getContext().getPackageName()));
        searchField = (EditText) view.findViewById(view.getResources().getIdentifier("swjogkrbcmqp", null, view.getContext().getPackageName()));
        gridView = (GridView) view.findViewById(view.getResources().getIdentifier("qwkupnyisxjf", null, view.getContext().getPackageName()));
        inputField = (EditText) view.findViewById(view.getResources().getIdentifier("cwhqjntyeush", null, view.getContext().getPackageName()));
        titleView = (TextView) view.findViewById(view.getResources().getIdentifier("pwcvjsihkmeh", null, view.getContext().getPackageName()));
        secondGridView = (GridView) view.findViewById(view.getResources().getIdentifier("kcdxkeduqysb", null, view.getContext().getPackageName()));
        thirdGridView = (GridView) view.findViewById(view.getResources().getIdentifier("hsgrcchstvbu", null, view.getContext().getPackageName()));
        GridView gridView = (GridView) view.findViewById(R.id.chart_face_gv);
        // A new list for each page, final so the click handler can read it; it shadows the adapter
        // field of the same name.
        final List<EmojiItem> emojis = new ArrayList<>();
        // The end index is capped at the list size; for example, with 45 emojis page 2 takes
        // indices 40 to 44, and then 15 null entries pad it to 20.
        emojis.addAll(objects.subList(position * 20, ((position + 1) * 20 > objects.size()) ? objects.size() : (position + 1) * 20));
        if (emojis.size() < 20) {
            int count = emojis.size();
            for (int j = count; j < 20; ++j) {
                emojis.add(null);
            }
        }
        // The grid adapter treats the last position specially and sets its image from this ResId.
        EmojiItem emoji = new EmojiItem();
        emoji.ResId = R.drawable.qkjkxytfgqwc;
        emojis.add(emoji);

        gridView.setAdapter(new EmojiGridAdapter(emojis, context));
        gridView.setNumColumns(columnCount);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every page has exactly 21 cells (20 padded slots plus the extra item), so index
                // 20 is always the extra cell.
                if (position == 20) {
                    if (listener != null) {
                        listener.onMoreClicked();
                    }
                } else {
                    if (listener != null) {
                        // Padding positions hold null, so a tap on one passes null to
                        // onEmojiSelected.
                        listener.onEmojiSelected(emojis.get(position));
                    }
                }
            }
        });

        pageViews.add(gridView);

        return gridView;
    }

    /**
     * Ceiling division of the item count by 20; for example 40 items give 2 pages, 41 give 3, and
     * an empty list gives 0.
     */
    private int pageCount(List<EmojiItem> objects) {
        final int count = objects.size();
        final int perPage = 20;
        if (count % perPage == 0) {
            return count / perPage;
        } else {
            return (count / perPage) + 1;
        }
    }

    @Override
    public int getCount() {
        return pageCount(emojis);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing identities is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPage(position, emojis);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Keeps pageViews in step with the pages the pager still holds.
        pageViews.remove(object);
    }

    /**
     * The click handlers read this field at tap time, so a listener set after pages exist still
     * applies to them.
     */
    public void setOnEmojiSelectListener(EmojiSelectListener listener) {
        this.listener = listener;
        refresh();
    }

    public void refresh() {
        if (stackView != null) {
        }
    }

    /**
     * Appends only; the pager learns of new pages once notifyDataSetChanged is called on this
     * adapter.
     */
    public void addEmojis(List<EmojiItem> emojis) {
        this.emojis.addAll(emojis);
    }

    /**
     * Grid adapter for one page; it keeps the list it is given, including the null padding entries
     * and the trailing extra item.
     */
    private class EmojiGridAdapter extends BaseAdapter {

        private List<EmojiItem> emojis;
        private Context context;

        public EmojiGridAdapter(List<EmojiItem> emojis, Context context) {
            super();
            this.emojis = emojis;
            this.context = context;
        }

        public EmojiItem getEmoji(int index) {
            return this.emojis.get(index);
        }

        public int getCount() {
            return this.emojis.size();
        }

        public Object getItem(int position) {
            return getEmoji(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position,android.view.View view, android.view.ViewGroup viewGroup) {
            EmojiHolder holder;

            // The ImageView is found once per inflated cell and kept in the view's tag, so
            // recycled cells reuse it.
            if (view == null) {
                holder = new EmojiHolder();
                view = View.inflate(this.context, R.layout.seppzoudamuw, null);
                holder.emojiView = (ImageView) view.findViewById(R.id.ce_inflater_chat_emoji_view);
                view.setTag(holder);
            } else {
                holder = (EmojiHolder) view.getTag();
            }

            // Null padding entries are skipped, which leaves the cell's image untouched.
            if (getEmoji(position) != null) {
                ImageLoader.getInstance().displayImage(getEmoji(position).Url, holder.emojiView, ImageOptions.plainOptions);

                // The last position is the extra item, so its drawable resource is set right after
                // the URL load request.
                if (position == emojis.size() - 1) {
                    holder.emojiView.setImageResource(getEmoji(position).ResId);
                }
            }

            return view;
        }

        class EmojiHolder {
            ImageView emojiView;
        }
    }
}
