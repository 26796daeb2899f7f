/*
 * Butter Knife binding for GMessageFragment. The constructor finds the tab layout, pager and badge
 * in the inflated view, writes them into the fragment's fields, and routes nav_menu clicks to
 * onNavMenuOpen. unbind reverses all of this and can be called only once.
 */
package apk.asian1nightdating.us.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.widget.UnreadCountView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GMessageFragment_ViewBinding<T extends GMessageFragment> implements Unbinder {

    protected T target;

    private View navMenuView;


    /**
     * The findRequired calls throw if a view id is missing or has the wrong type, so the layout
     * must define all of them.
     */
    public GMessageFragment_ViewBinding(final T target, View source) {

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.message_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.message_view_pager, "field 'viewPager'", ViewPager.class);
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.message_un_read_count, "field 'tvMessageCount'", UnreadCountView.class);

        navMenuView = Utils.findRequiredView(source, R.id.nav_menu, "method 'onNavMenuOpen'");

        // Butter Knife's debouncing listener guards against repeated rapid clicks on the menu
        // button.
        navMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavMenuOpen();
            }
        });
    }

    @Override

    public void unbind() {

        final T target = this.target;

        // After the first unbind, target is null, so a second call falls through to the exception.
        if (target != null) {

            target.tabLayout = null;
            target.viewPager = null;
            target.tvMessageCount = null;
            navMenuView.setOnClickListener(null);
            navMenuView = null;
            this.target = null;

            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
