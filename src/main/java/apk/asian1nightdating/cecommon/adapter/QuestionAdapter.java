/*
 * Lists the root questions from QuestionStore as single-choice rows and tracks which one the user
 * picked. A tap on a row marks the adapter as answered, stores that position as selected, recolors
 * the view given through setSelectedView and redraws the list, so getView gives the chosen row a
 * different background. selectedIndex starts at -1, meaning nothing is chosen, but
 * getSelectedIndex reports that as 0.
 */
package apk.asian1nightdating.cecommon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.QuestionStore;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    /**
     * Public widget fields are reassigned by each fresh inflation, so they refer to the last
     * inflated row.
     */
    public ScrollView scrollView;
    public ImageButton imageButton;

    private Button firstButton;
    private Button secondButton;
    /**
     * Stays -1 until a tap or setSelectedIndex; getView compares it with positions, so no row is
     * highlighted while it is -1.
     */
    private int selectedIndex = -1;
    private Context context;
    private List<Question> questions;
    private boolean answered = false;
    /**
     * Caller-supplied view whose background every tap changes; if it was never set, taps skip that
     * step.
     */
    private View selectedView;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;

    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isAnswered() {
        return this.answered;
    }

    /**
     * Cannot tell "no selection" from "first question": before any tap this returns 0, so check
     * isAnswered, which a tap sets, to tell them apart.
     */
    public int getSelectedIndex() {
        if (selectedIndex == -1) {
            return 0;
        }
        return selectedIndex;
    }

    public QuestionAdapter(Context context) {
        this.context = context;
        // Keeps the store's list as returned; if it is null, getCount reports zero rows.
        questions = QuestionStore.getRootQuestions();
    }

    public Question getQuestion(int position) {
        return questions.get(position);
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.owtznqkwcgck, null);
            firstButton = (Button) convertView.findViewById(convertView.getResources().getIdentifier("adqpbtlfjioa", null, convertView.getContext().getPackageName()));
            secondButton = (Button) convertView.findViewById(convertView.getResources().getIdentifier("jhosbviphevu", null, convertView.getContext().getPackageName()));
            imageButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("zncggqxiytfd", null, convertView.getContext().getPackageName()));
            scrollView = (ScrollView) convertView.findViewById(convertView.getResources().getIdentifier("smnisailddmo", null, convertView.getContext().getPackageName()));
        }

        TextView questionView = (TextView) convertView.findViewById(R.id.ce_inflater_single_question_item_content);
        questionView.setText(getQuestion(position).QuestionTitle);
        // The highlight is recomputed from selectedIndex on every bind, so recycled rows never
        // keep a stale one.
        if (selectedIndex == position) {
            questionView.setBackgroundResource(R.drawable.cwnkvuczgpuu);
        } else {
            questionView.setBackgroundResource(R.drawable.ryxryndkkpso);
        }
        // A recycled row still has the listener from its previous position; the new one captures
        // this call's final position.
        if (convertView.hasOnClickListeners()) {
            convertView.setOnClickListener(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tapped title, with tag and prefix built by removing app string
                // resources from literals.
                Log.d("SingleQuestioPanda.n".replace(StringUtils.getAppString(R.string.flekqgkhaehl), ""), "Title:phones, ".replace(StringUtils.getAppString(R.string.gwggzdtobfyl), "") + getQuestion(position).QuestionTitle);
                setAnswered(true);
                setSelectedIndex(position);
                if (selectedView != null) {
                    selectedView.setBackgroundResource(R.drawable.xkohnhomkqjv);
                }

                // Rebinding every row moves the highlight from the old selection to the new one.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
