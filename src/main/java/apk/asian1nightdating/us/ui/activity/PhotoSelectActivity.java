/*
 * Once the inherited picker yields an image path, opens the publish screen with that path as an
 * extra and waits for its result. A RESULT_OK reply under request code 1001 also closes this
 * picker, so the user lands back past both screens.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.Intent;

import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.ui.activity.photo.ImageSelectActivity;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;

public class PhotoSelectActivity extends ImageSelectActivity {

    public static final String imagePathExtra = "Here,image path".replace(
        StringUtils.getAppString(R.string.fswyedmwvydd), "");

    public final int requestCode = 1001;

    @Override
    protected void onTitleBarReady(TitleBarView titleBarView) {
        super.onTitleBarReady(titleBarView);
        titleBarView.onBarShown();
        titleBarView.onBarHidden();
        titleBarView.setCenterTextColorRes(R.color.rijgmznigsoq);
    }

    @Override
    protected void onImagePathReady(String imagePath) {
        super.onImagePathReady(imagePath);
        Intent intent = new Intent(this, PublishBodyShowActivity.class);
        intent.putExtra(imagePathExtra, imagePath);
        // The field requestCode (1001) tags this launch so onActivityResult can recognise the
        // reply.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, hence this.requestCode; other codes, or a result other
        // than RESULT_OK, leave the picker open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}
