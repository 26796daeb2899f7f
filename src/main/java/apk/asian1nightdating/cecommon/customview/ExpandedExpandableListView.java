package apk.asian1nightdating.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * Expandable list that, while expanded, measures to the height of every group and child row, so it
 * does not scroll by itself.
 */
public class ExpandedExpandableListView extends ExpandableListView {

    boolean expanded = true;
    /**
     * The layout's own height, kept the first time the expanded height is written over it.
     * Integer.MIN_VALUE means it is not kept yet.
     */
    private int layoutHeight = Integer.MIN_VALUE;

    public ExpandedExpandableListView(Context context) {
        super(context);
    }

    public ExpandedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate entire height by providing a very large height hint.
        // View.MEASURED_SIZE_MASK represents the largest height possible.
        if (isExpanded()) {
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Writing the measured height back into the layout params keeps it through later
            // layouts. The params must already exist here.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (layoutHeight == Integer.MIN_VALUE) {
                layoutHeight = params.height;
            }
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Stores the flag; collapsing also gives the layout params back the layout's own height. It
     * takes effect at the next measure pass.
     */
    public void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
        if (!expanded && layoutHeight != Integer.MIN_VALUE) {
            getLayoutParams().height = layoutHeight;
        }
    }

}
