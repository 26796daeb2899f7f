/*
 * Adds no behaviour to AppCompatEditText; the three constructors let it be created in code or
 * inflated from XML, with or without a style.
 */
package apk.asian1nightdating.cecommon.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The text field of the chat input bar (ChatActivity).
 */
public class TextInputView extends AppCompatEditText {

    public TextInputView(Context context) {
        super(context);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
