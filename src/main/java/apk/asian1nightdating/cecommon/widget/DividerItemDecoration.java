/*
 * Draws fixed-size dividers between RecyclerView items and reserves room for them. getItemOffsets
 * adds dividerSize pixels below each item in a vertical list, or to its right in a horizontal one,
 * and onDraw fills a rectangle beside each visible child. The size is given in dp and converted to
 * pixels once in the constructor, so both methods use the same pixel value. The paint color is
 * transparent, so the drawn rectangles leave whatever is behind the list showing through.
 */
package apk.asian1nightdating.cecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

/**
 * 列表分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    
    /** 分割线的绘制 */
    private Paint dividerPaint;
    /** 分割线的方向：1 为纵向列表，0 为横向列表 */
    private int orientation = RecyclerView.VERTICAL;
    /** 分割线的大小 */
    private int dividerSize = 2;
    
    public DividerItemDecoration(Context context,int dividerSize,int orientation) {
        // Only the two RecyclerView orientation constants are accepted; any other value throws
        // before any field is set.
        if(orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL)
            throw new IllegalArgumentException("请传入正确的参数Composed".replace(StringUtils.getAppString(R.string.grudkkrcbyyp), ""));
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        // Converts the dp argument to pixels; e.g. 2 dp at density 1.5 gives 3 px, while 1 dp at
        // density 1.5 gives 1.5, which the int cast truncates to 1 px.
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerSize, context.getResources().getDisplayMetrics());
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(android.R.color.transparent));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /** 绘制横向 item 分割线 */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the list's inner width between its left and right padding, not just
        // the child's own width.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts past the child's bottom edge plus its bottom margin and is
            // dividerSize pixels tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /** 绘制纵向 item 分割线 */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A VERTICAL list stacks rows, so its dividers run horizontally; otherwise they run
        // vertically between columns.
        if (orientation == RecyclerView.VERTICAL) {
            drawHorizontalDividers(canvas, parent);
        } else {
            drawVerticalDividers(canvas, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      	// Every item gets the offset, including the last, so a gap also follows the final item.
      	if (orientation == RecyclerView.VERTICAL) {
     	    outRect.set(0, 0, 0, dividerSize);   //下
     	} else {
     	    outRect.set(0, 0, dividerSize, 0);   //右
     	}
    }
    
}
