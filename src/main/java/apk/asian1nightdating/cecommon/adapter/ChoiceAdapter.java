/*
 * Lists the choices of one Question in an AdapterView, one text row per choice showing its short
 * content. The choice list is read from the question once, at construction, and the adapter keeps
 * that same list object, so later changes to question.Choices are seen here. Each time getView
 * inflates a fresh row it looks up a set of widgets by resource name and keeps only that latest
 * lookup in fields. The row text is then set through the fixed content id on every call.
 */
package apk.asian1nightdating.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.data.QuestionChoice;

import java.util.List;

public class ChoiceAdapter extends BaseAdapter {
    /**
     * These public widget fields are overwritten by every newly inflated row, so they refer to
     * whichever row was inflated last, not to any particular position.
     */
    public StackView choiceStack;
    public CalendarView choiceCalendar;
    public ScrollView choiceScroll;
    public ScrollView choiceScrollTwo;

    private TextView titleView;
    private ImageButton actionButton;
    private GridView choiceGrid;
    private CalendarView choiceCalendarTwo;
    private GridView choiceGridTwo;
    private Context context;

    /**
     * May be null when the question carries no choices; getCount treats that as zero rows.
     */
    private List<QuestionChoice> choices;

    public ChoiceAdapter(Context context, Question question) {
        this.context = context;
        this.choices = question.Choices;
    }

    /**
     * No bounds check: a position outside 0 to getCount()-1 throws from the list.
     */
    public QuestionChoice getChoice(int position) {
        return choices.get(position);
    }

    @Override
    public int getCount() {
        return choices == null ? 0 : choices.size();
    }

    @Override
    public Object getItem(int position) {
        return getChoice(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the choice list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip this block, so the name-based lookups run only for fresh inflations.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ljgvsmkxedqg, null);
            // getIdentifier resolves a resource by name at run time and returns 0 when nothing
            // matches.
            titleView = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("gdbyuiqvudzn", null, convertView.getContext().getPackageName()));
            choiceStack = (StackView) convertView.findViewById(convertView.getResources().getIdentifier("szewlwvauzrb", null, convertView.getContext().getPackageName()));
            actionButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("bvvlkziuspgc", null, convertView.getContext().getPackageName()));
            choiceCalendarTwo = (CalendarView) convertView.findViewById(convertView.getResources().getIdentifier("eqafhahivfel", null, convertView.getContext().getPackageName()));
            choiceGrid = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("gafoembkmfyy", null, convertView.getContext().getPackageName()));
            choiceGridTwo = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("ulomsumzbklb", null, convertView.getContext().getPackageName()));
            choiceScroll = (ScrollView) convertView.findViewById(convertView.getResources().getIdentifier("chidnlookpjc", null, convertView.getContext().getPackageName()));
            choiceCalendar = (CalendarView) convertView.findViewById(convertView.getResources().getIdentifier("pqgtnexbuuuw", null, convertView.getContext().getPackageName()));
            choiceScrollTwo = (ScrollView) convertView.findViewById(convertView.getResources().getIdentifier("urykhapcuasr", null, convertView.getContext().getPackageName()));
        }

        // Looked up on every call, recycled or not, so the text always matches the current
        // position.
        TextView view = (TextView) convertView.findViewById(R.id.ce_inflater_single_question_answer_item_content);
        view.setText(getChoice(position).ShortChoiceContent);

        return convertView;
    }
}
