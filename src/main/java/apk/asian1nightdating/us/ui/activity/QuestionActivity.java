/*
 * Adapts the shared multi-question screen by setting the title bar's centre text colour and right
 * icon. When the base class reports that VIP is needed, it opens the diamond intercept screen with
 * a message resource.
 */
package apk.asian1nightdating.us.ui.activity;

import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.helper.ActivityIntents;

public class QuestionActivity extends apk.asian1nightdating.cecommon.ui.activity.question.MultiQuestionActivity {

    @Override
    protected void onTitleBarReady(TitleBarView titleBarView) {
        titleBarView.setCenterTextColorRes(R.color.rijgmznigsoq);
        titleBarView.setRightIcon(R.drawable.xmdyneudcfxm);
    }

    @Override
    protected void onVipRequired() {
        startActivity(ActivityIntents.diamondInterceptIntent(this, R.string.gkfcoiahgjil));
    }
}
