/*
 * Extends EditorItem into a tap-only date field that keeps the picked Date next to the shown text.
 * setDate sets the start value, and a pick then changes only the text, so isModified sees the new
 * date as an edit.
 */
package apk.asian1nightdating.cecommon.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import apk.asian1nightdating.cecommon.utils.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A profile date field (the birthday): the date is shown and sent as DateFormatUtils.formatDate
 * gives it. A tap opens a date picker on the shown date, or today when there is none.
 */
public class DatePickerItem extends EditorItem implements View.OnClickListener {
    private Date date;

    public DatePickerItem(Context context) {
        super(context);
        // Because the field cannot take focus and shows no cursor, a tap opens the picker instead
        // of the keyboard.
        setFocusable(false);
        setCursorVisible(false);
        setOnClickListener(this);
    }

    public EditorItem setDate(String hint, Date date) {
        this.date = date;
        setHint(hint);
        // A null date passes a null value, which setValue shows, and stores, as empty text.
        return setValue(date == null ? null : DateFormatUtils.formatDate(date));
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the stored date is local midnight of the
                // picked day. The picker's month is zero-based, as Calendar's is.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                date = picked.getTime();
                // setText rather than setValue: originalValue keeps the starting date, so
                // isModified reports the change.
                setText(DateFormatUtils.formatDate(date));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
