/*
 * Member activity for app version G that sends the user on to another screen. When there is no
 * data, it opens TargetActivity with target 0, and when loading fails, it uses target 1. When the
 * batch-hi alert changes, it opens ProfileDetailActivity with the flag. In each case it finishes
 * itself. onCreate clears the skip-intercept flag in PreferenceStore.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.ui.activity.BaseMemberActivity;

public class VersionRouterActivity extends BaseMemberActivity {

    /**
     * The target code goes into the intent extra, and finishing right after startActivity keeps
     * this router off the back stack.
     */
    private void openTarget(int target) {
        Intent intent = new Intent(this, TargetActivity.class);
        intent.putExtra(TargetActivity.EXTRA_TARGET, target);
        startActivity(intent);
        finish();
    }

    @Override
    public CoreEnums.AppVersion getAppVersion() {
        return CoreEnums.AppVersion.Version_G;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate.
        PreferenceStore.getInstance().setSkipIntercept(false);
    }

    @Override
    protected void onBatchHiAlertChanged(boolean useTicket) {
        Intent intent = new Intent(this, ProfileDetailActivity.class);
        // The useTicket flag is forwarded unchanged, and this activity finishes as in openTarget.
        intent.putExtra(ProfileDetailActivity.EXTRA_BATCH_HI_ALERT, useTicket);
        startActivity(intent);
        finish();
    }

    @Override
    protected void showNoData() {
        openTarget(0);
    }

    @Override
    protected void onLoadFailed() {
        openTarget(1);
    }
}
