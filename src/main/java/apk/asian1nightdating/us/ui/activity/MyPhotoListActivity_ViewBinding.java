/*
 * Assigns MyPhotoListActivity's app bar and recycler fields from the source view; unbind nulls
 * them, and a second call throws IllegalStateException.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apk.asian1nightdating.us.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyPhotoListActivity_ViewBinding<T extends MyPhotoListActivity> implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    protected T target;

    public MyPhotoListActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.rePhotoList = Utils.findRequiredViewAsType(source, R.id.my_photo_recycler_view, "field 'rePhotoList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.appBarLayout = null;
        target.rePhotoList = null;
        this.target = null;
    }
}
