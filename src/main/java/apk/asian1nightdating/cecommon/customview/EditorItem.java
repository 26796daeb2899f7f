/*
 * Extends EditText into a single-line profile field that remembers its starting value and its
 * server field name. Callers set both with chained setters, then use isModified and getValue to
 * decide what to send. Subclasses change getValue, and the original value follows that change.
 */
package apk.asian1nightdating.cecommon.customview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * One editable profile field: the value shown, the value it started with and the name the server
 * knows the field by.
 */
public class EditorItem extends EditText {
    /** The value the field was given to show; a change from it is sent. */
    protected String originalValue;
    /** The field's name in a profile update (ServerParams). */
    protected String serverParamName;

    public EditorItem(Context context) {
        super(context);
        setSingleLine(true);
    }

    /**
     * Shows the value and keeps what getValue then gives as the original, so a null value counts
     * as the empty text it shows.
     */
    public EditorItem setValue(String value) {
        setText(value);
        // The original is read back through getValue rather than taken from the argument, so a
        // subclass override such as SelectorItem's stores it in the same form it will later be
        // compared in.
        originalValue = getValue();
        return this;
    }

    public EditorItem setFieldKey(String fieldKey) {
        serverParamName = fieldKey;
        return this;
    }

    public boolean isModified() {
        // TextUtils.equals also copes with a null originalValue, which is the state before
        // setValue is first called.
        return !TextUtils.equals(getValue(), originalValue);
    }

    public String getServerParamName() {
        return serverParamName;
    }

    public String getValue() {
        return getText().toString();
    }
}
