/*
 * Reuses the shared change-password screen and only restyles its title bar. The bar's background
 * colour, left icon and centre text colour come from this app's resources.
 */
package apk.asian1nightdating.us.ui.activity;

import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.us.R;

public class ModifyPasswordActivity extends
                    apk.asian1nightdating.cecommon.ui.activity.setting.ModifyPasswordActivity {

    @Override
    protected void initViews() {
        TitleBarView titleBar = (TitleBarView) findView(R.id.ce_activity_modify_password_title_bar);
        titleBar.setBarBackgroundColorRes(R.color.ldordkrsnoio);
        titleBar.setLeftIcon(R.drawable.rqliyumzzzuu);
        titleBar.setCenterTextColorRes(R.color.rijgmznigsoq);
    }
}
