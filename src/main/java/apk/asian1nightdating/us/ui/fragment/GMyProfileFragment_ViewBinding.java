/*
 * Butter Knife binding for GMyProfileFragment. The constructor finds each bound view by id, casts
 * it into the fragment field, and gives the four clickable views debouncing listeners that call
 * the matching fragment method. The head image and the body-show line are both a field and a click
 * target, so each is looked up once and then cast. nav_menu and my_profile_go_edit only carry
 * clicks. unbind clears all fields and listeners, and it throws if called a second time.
 */
package apk.asian1nightdating.us.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.widget.ProfileMyPhotoLine;
import apk.asian1nightdating.us.widget.ProfileVipItem;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GMyProfileFragment_ViewBinding<T extends GMyProfileFragment> implements Unbinder {
    protected T target;

    /**
     * The four click views are kept only so unbind can detach the listeners set in the
     * constructor.
     */
    private View headClickView;
    private View bodyShowClickView;
    private View navMenuView;
    private View goEditClickView;


    public GMyProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; castView then throws if the view
        // is not an ImageView.
        view = Utils.findRequiredView(source, R.id.my_profile_head_icon, "field 'ivHead' and method 'viewBigHead'");

        target.ivHead = Utils.castView(view, R.id.my_profile_head_icon, "field 'ivHead'", ImageView.class);
        headClickView = view;
        // Each listener captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.viewBigHead();
            }
        });

        target.tvMyName = Utils.findRequiredViewAsType(source, R.id.my_profile_name, "field 'tvMyName'", TextView.class);

        target.tvMyId = Utils.findRequiredViewAsType(source, R.id.my_profile_id, "field 'tvMyId'", TextView.class);

        target.ivVip = Utils.findRequiredViewAsType(source, R.id.my_profile_vip, "field 'ivVip'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.my_profile_body_show_line, "field 'bodyShowLine' and method 'goMyBodyShowActivity'");

        target.bodyShowLine = Utils.castView(view, R.id.my_profile_body_show_line, "field 'bodyShowLine'", ProfileMyPhotoLine.class);
        bodyShowClickView = view;
        // A click on the body-show line itself opens the photo list with request 1; the upload
        // button inside the line is wired separately by the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.goMyBodyShowActivity();
            }
        });

        target.privatePhotoLine = Utils.findRequiredViewAsType(source, R.id.my_profile_private_photo_line, "field 'privatePhotoLine'", ProfileMyPhotoLine.class);

        target.vipMessageItem = Utils.findRequiredViewAsType(source, R.id.my_profile_vip_message, "field 'vipMessageItem'", ProfileVipItem.class);

        target.vipDiamondItem = Utils.findRequiredViewAsType(source, R.id.my_profile_vip_diamond, "field 'vipDiamondItem'", ProfileVipItem.class);

        target.vipTopItem = Utils.findRequiredViewAsType(source, R.id.my_profile_vip_top, "field 'vipTopItem'", ProfileVipItem.class);

        // nav_menu has no fragment field, only a click handler.
        view = Utils.findRequiredView(source, R.id.nav_menu, "method 'onNavMenuOpen'");

        navMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onNavMenuOpen();
            }
        });

        // my_profile_go_edit is also click-only; it opens the edit screen through goEditProfile.
        view = Utils.findRequiredView(source, R.id.my_profile_go_edit, "method 'goEditProfile'");


        goEditClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.goEditProfile();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHead = null;
        target.tvMyName = null;
        target.tvMyId = null;
        target.ivVip = null;
        target.bodyShowLine = null;
        target.privatePhotoLine = null;
        target.vipMessageItem = null;
        target.vipDiamondItem = null;
        target.vipTopItem = null;

        // Removing the listeners means the views no longer reference the fragment through the
        // anonymous listeners that capture target.
        headClickView.setOnClickListener(null);
        headClickView = null;
        bodyShowClickView.setOnClickListener(null);
        bodyShowClickView = null;
        navMenuView.setOnClickListener(null);
        navMenuView = null;
        goEditClickView.setOnClickListener(null);
        goEditClickView = null;



        this.target = null;
    }
}
