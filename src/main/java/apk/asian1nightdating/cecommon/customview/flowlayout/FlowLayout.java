/*
 * Extends FlowLayoutTag with selectable tags. setAdapter attaches the adapter, and showTags wraps
 * each item view in a TagHolder that carries the checked state. The view copies that state through
 * duplicateParentState, so a state_checked background shows it. A tap toggles the holder and the
 * selected set within the maxSelectCount limit, then calls the select listener and the click
 * listener. Any rebuild resets the selection to the adapter's list.
 */
package apk.asian1nightdating.cecommon.customview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags from a FlowLayoutAdapter that a tap selects or deselects. A tag view shows the selection
 * through the checked state it shares with its holder (a state_checked selector background).
 * At most maxSelectCount tags can be selected; a negative count means no limit.
 */
public class FlowLayout extends FlowLayoutTag {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayoutTag parent);
    }

    private FlowLayoutAdapter adapter;
    /**
     * The positions whose holders are checked; showTags and toggle keep the two in step.
     */
    private final Set<Integer> selected = new HashSet<>();
    /**
     * A new limit does not change tags that are already selected.
     */
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowLayoutAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        showTags();
    }

    public FlowLayoutAdapter getAdapter() {
        return adapter;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    /** A copy of the selected positions. */
    public Set<Integer> getSelectedList() {
        // The copy keeps callers and listeners from changing the internal set.
        return new HashSet<>(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Builds one tag per item, selected as the adapter's selected list says. */
    @SuppressWarnings("unchecked")
    void showTags() {
        // This runs from setAdapter and again on every adapter setSelectedList, and each run
        // rebuilds all tags from scratch.
        removeAllViews();
        // Taps since the last build are dropped; the selection is taken again from the adapter's
        // list, and that list is not checked against maxSelectCount.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagHolder holder = new TagHolder(getContext());
            // The tag view takes on the holder's drawable state, so its selector reacts to the
            // holder's checked flag.
            tagView.setDuplicateParentStateEnabled(true);
            holder.addView(tagView);
            // Positions at or beyond the item count are never matched, so they are ignored.
            if (adapter.getSelectedList().contains(i)) {
                holder.setChecked(true);
                selected.add(i);
            }
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is toggled before the click listener runs. The click listener is
                    // called even when the limit refused the selection, and its boolean result is
                    // not used.
                    toggle(holder, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, FlowLayout.this);
                    }
                }
            });
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The margin is 4 dp on every side: at a density of 2.0 that is 8 px, so tags are 16
            // px apart.
            int margin = (int) (4 * getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin);
            addView(holder, params);
        }
    }

    private void toggle(TagHolder holder, int position) {
        if (holder.isChecked()) {
            holder.setChecked(false);
            selected.remove(position);
        } else {
            // When the limit is reached, a tap on an unselected tag changes nothing and sends no
            // onSelected. For example, with maxSelectCount 2 and two tags chosen, a third tap is
            // ignored, and a limit of 0 allows no selection.
            if (maxSelectCount >= 0 && selected.size() >= maxSelectCount) {
                return;
            }
            holder.setChecked(true);
            selected.add(position);
        }
        if (onSelectListener != null) {
            // onSelected is called only after a real change, and it gets a copy of the positions.
            onSelectListener.onSelected(getSelectedList());
        }
    }

    /** Holds one tag view and carries its checked state. */
    private static class TagHolder extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagHolder(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved so that state_checked can be merged into the array the
            // superclass returns.
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
