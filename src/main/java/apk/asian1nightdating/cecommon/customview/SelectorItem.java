/*
 * Extends EditorItem into a tap-to-choose field over key/value pairs. The screen shows key + unit,
 * and getValue maps that label back to the option's value, so both originalValue and the sent
 * value are option values. The choice dialog sets text only, which keeps the starting value for
 * isModified.
 */
package apk.asian1nightdating.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import apk.asian1nightdating.cecommon.utils.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile field picked from a list: each option's key (plus the unit) is shown, its value is
 * what the server gets. A tap opens the list.
 */
public class SelectorItem extends EditorItem implements View.OnClickListener {
    private List<Pair<String, String>> options = new ArrayList<>();
    /**
     * Never null: setExtendedOptions turns a null unit into an empty string, so labels never end
     * in "null".
     */
    private String unit = "";

    public SelectorItem(Context context) {
        super(context);
        setFocusable(false);
        setCursorVisible(false);
        setOnClickListener(this);
    }

    public EditorItem setOptions(String hint, String value, List<Pair<String, String>> options) {
        return setExtendedOptions(hint, value, options, "");
    }

    /**
     * The unit follows every option's key on screen, so a value shown as key + unit (e.g. a height
     * with its unit) is found among the options.
     */
    public EditorItem setExtendedOptions(String hint, String value, List<Pair<String, String>> options, String unit) {
        this.options = options;
        this.unit = unit == null ? "" : unit;
        setHint(hint);
        // The value must be given as a label to be mapped. For example, with option key "170",
        // value "h170" and unit " cm", setValue("170 cm") stores "h170" as the original, while
        // setValue("170") matches no label and stores "170".
        return setValue(value);
    }

    /** The chosen option's value; text that matches no option is sent as it is. */
    @Override
    public String getValue() {
        String text = super.getValue();
        // Options are searched in order, so when two labels are the same the first option's value
        // is returned.
        for (Pair<String, String> option : options) {
            if (text.equals(label(option))) {
                return option.value;
            }
        }
        return text;
    }

    private String label(Pair<String, String> option) {
        return option.key + unit;
    }

    @Override
    public void onClick(View v) {
        // Labels are rebuilt on every tap, so they follow the current options and unit.
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(options.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setText keeps originalValue, so isModified compares the picked option's
                        // value with the starting one.
                        setText(label(options.get(which)));
                    }
                })
                .show();
    }
}
