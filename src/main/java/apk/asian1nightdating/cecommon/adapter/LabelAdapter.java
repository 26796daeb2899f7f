/*
 * Shows a list of text labels and colors each row by whether its label is in the selected set. The
 * constructor copies the given selection. addLabels appends labels and then calls highlight, which
 * acts on widgets captured from the last freshly inflated row. In read-only mode every row gets
 * the selected color and no tag; otherwise each row's background and its tag both record the color
 * resource chosen.
 */
package apk.asian1nightdating.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.R;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {
    public ListView listView;
    public CheckBox checkBox;
    public ListView tagList;

    private TextView titleView;
    private ImageButton addButton;
    private StackView stackView;
    private EditText editText;
    private VideoView videoView;
    private Context context;

    /**
     * Labels in insertion order; duplicates are kept, so the same label can appear on more than
     * one row.
     */
    private List<String> labels = new ArrayList<>();

    /**
     * Copied from the constructor argument, so later changes to the caller's list do not reach the
     * adapter; rows test membership with equals.
     */
    ArrayList<String> selectedLabels = new ArrayList<>();

    /**
     * Fixed at construction; when true, getView ignores the selection.
     */
    private boolean readOnly;

    public LabelAdapter(Context context, boolean readOnly, ArrayList<String> selectedLabels) {
        this.context = context;
        this.readOnly = readOnly;
        // A null selection leaves the set empty, so outside read-only mode every row shows the
        // normal color.
        if (selectedLabels != null) this.selectedLabels.addAll(selectedLabels);
    }

    /**
     * Throws for an index outside the label list.
     */
    public String getLabel(int index) {
        return this.labels.get(index);
    }

    /**
     * Does nothing until a row has been inflated and addButton captured; it also relies on
     * titleView from the same lookup pass.
     */
    public void highlight() {
        if (addButton != null) {
            addButton.animate();
            titleView.performLongClick();
            addButton.setActivated(false);
            addButton.bringToFront();
        }
    }

    /**
     * Appends without notifying, so new rows appear only once notifyDataSetChanged is called.
     */
    public void addLabels(List<String> labels) {
        this.labels.addAll(labels);

        highlight();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip the name-based lookups, so the widget fields reflect the last freshly
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.jevwksidgmra, null);
            addButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("raigummtramr", null, convertView.getContext().getPackageName()));
            listView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("vgpgygubnewm", null, convertView.getContext().getPackageName()));
            stackView = (StackView) convertView.findViewById(convertView.getResources().getIdentifier("pntqksjmxbrz", null, convertView.getContext().getPackageName()));
            checkBox = (CheckBox) convertView.findViewById(convertView.getResources().getIdentifier("vcstoppuyydg", null, convertView.getContext().getPackageName()));
            titleView = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("mksijhifromt", null, convertView.getContext().getPackageName()));
            tagList = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("dhghyencucqx", null, convertView.getContext().getPackageName()));
            videoView = (VideoView) convertView.findViewById(convertView.getResources().getIdentifier("xmhdwlpvweza", null, convertView.getContext().getPackageName()));
            editText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("falwbdjukctj", null, convertView.getContext().getPackageName()));
        }

        String label = getLabel(position);

        // Looked up on every call, so recycled rows are rebound to their new label.
        TextView view = (TextView) convertView.findViewById(R.id.ce_inflater_label_item_view);
        if (readOnly) {
            view.setBackgroundResource(R.color.label_selected_background);
            view.setText(label);
        } else {
            if (selectedLabels.contains(label)) {
                view.setBackgroundResource(R.color.label_selected_background);
                // The tag mirrors the chosen background's color id, so the row's state can be read
                // back from the view itself.
                view.setTag(R.color.label_selected_background);
            } else {
                view.setBackgroundResource(R.color.label_normal_background);
                view.setTag(R.color.label_normal_background);
            }

            view.setText(label);
        }

        return convertView;
    }
}
