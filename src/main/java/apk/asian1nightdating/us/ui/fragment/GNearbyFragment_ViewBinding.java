/*
 * Butter Knife binding that fills GNearbyFragment's refresh layout and recycler view from the
 * inflated view and sets them back to null on unbind; this fragment has no click bindings.
 */
package apk.asian1nightdating.us.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GNearbyFragment_ViewBinding<T extends GNearbyFragment> implements Unbinder {

    protected T target;


    public GNearbyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.nearby_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nearby_user_list, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.recyclerView = null;



        this.target = null;
    }
}
