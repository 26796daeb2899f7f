/*
 * Checks, under Robolectric, that UserLabelsView shows its labels through the RecyclerView it
 * builds and that a second setLabels call replaces the first set.
 */
package apk.asian1nightdating.us.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apk.asian1nightdating.us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLabelsViewTest {

    @Test
    public void labelsFillTheGridAndANewSetReplacesThem() {
        UserLabelsView view = new UserLabelsView(RuntimeEnvironment.getApplication());
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.detail_labels_recycler_view);

        view.setLabels(new String[]{"tall", "funny", "kind", "shy"});
        // Four labels and then two: the adapter must count exactly two, so the old set is dropped
        // and not merged in.
        view.setLabels(new String[]{"calm", "smart"});

        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Nothing lays out the grid in this test, so the holder is created and bound by hand, and
        // position 1 of the new set must read "smart".
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("smart", ((TextView) holder.itemView.findViewById(R.id.user_label_item_text)).getText().toString());
    }
}
