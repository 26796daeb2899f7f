/*
 * Binds a list of label strings to text cells, one cell per entry in list order. The list is kept
 * as given, without a copy, so the adapter always reflects the caller's current contents once the
 * caller notifies it.
 */
package apk.asian1nightdating.us.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apk.asian1nightdating.us.R;

import java.util.List;

/**
 * One cell per label in UserLabelsView's grid.
 */
public class UserLabelAdapter extends RecyclerView.Adapter<UserLabelAdapter.LabelHolder> {

    private final Context context;
    private final List<String> labels;

    public UserLabelAdapter(Context context, List<String> labels) {
        this.context = context;
        // Stored by reference; the list must not be null, as getItemCount reads its size directly.
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.us_inflater_user_label_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        // Recycled holders are always overwritten, so no stale label remains.
        holder.labelView.setText(labels.get(position));
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView labelView;

        LabelHolder(View view) {
            super(view);
            labelView = (TextView) view.findViewById(R.id.user_label_item_text);
        }
    }
}
