/*
 * Extends ListView so that it always measures to the full height of all its rows and writes that
 * height into its own layout params.
 */
package apk.asian1nightdating.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * List that measures to the full height of all its rows, so it does not scroll by itself inside a
 * scrolling parent (the choice lists of the question screens).
 */
public class ExpandableListView extends ListView {

    public ExpandableListView(Context context) {
        super(context);
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MEASURED_SIZE_MASK is the largest size a measure spec can carry, so with AT_MOST the
        // list measures every row instead of fitting a given height.
        int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The measured height is written into the layout params so the parent also lays the list
        // out at full height; this needs layout params to be set.
        params.height = getMeasuredHeight();
    }
}
