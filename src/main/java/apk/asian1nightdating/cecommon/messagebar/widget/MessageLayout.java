/*
 * A CoordinatorLayout with no extra behaviour; its three constructors forward to the superclass,
 * so it can be built in code or inflated from XML with attributes and a default style.
 */
package apk.asian1nightdating.cecommon.messagebar.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

public class MessageLayout extends CoordinatorLayout {

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
