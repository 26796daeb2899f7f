package apk.asian1nightdating.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Grid that, while expanded, measures to the full height of all its rows, so it never scrolls by
 * itself inside a scrolling parent.
 */
public class ExpandedGridView extends GridView {

    boolean expanded = true;
    /**
     * The layout's own height, kept the first time the expanded height is written over it.
     * Integer.MIN_VALUE means it is not kept yet.
     */
    private int layoutHeight = Integer.MIN_VALUE;

    public ExpandedGridView(Context context) {
        super(context);
    }

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedGridView(Context context, AttributeSet attrs, int defStyle) {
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

            // Writing the measured height into the layout params makes later layout passes keep
            // the full height. The params must already exist at this point.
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
