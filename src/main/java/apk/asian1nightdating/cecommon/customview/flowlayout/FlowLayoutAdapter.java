/*
 * Holds a FlowLayout's items and its starting selection. FlowLayout.setAdapter attaches the
 * layout, and setSelectedList then stores the new positions and makes the layout rebuild its tags.
 * The layout reads the count, items, views and selected list while it builds.
 */
package apk.asian1nightdating.cecommon.customview.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives a FlowLayout its tags: one view per item, and the items selected to begin with.
 */
public abstract class FlowLayoutAdapter<T> {
    private final List<T> items;
    private final Set<Integer> selectedList = new HashSet<>();
    private FlowLayout layout;

    public FlowLayoutAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty, so the layout builds no tags and never calls getItem.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The view shown for one item; parent is the layout the tag goes into. */
    public abstract View getView(FlowLayoutTag parent, int position, T t);

    /** Selects these positions in the layout at once, replacing its selection. */
    public void setSelectedList(Set<Integer> selected) {
        selectedList.clear();
        // A null set clears the selection.
        if (selected != null) {
            selectedList.addAll(selected);
        }
        // Before a layout is attached the positions are only stored, and they are used when
        // setAdapter builds the tags.
        if (layout != null) {
            layout.showTags();
        }
    }

    Set<Integer> getSelectedList() {
        // This returns the live set, not a copy; it is visible only inside this package.
        return selectedList;
    }

    void attach(FlowLayout layout) {
        this.layout = layout;
    }
}
