/*
 * Image picker for a new head photo: when the parent ImageSelectActivity has a path, it goes back
 * as a RESULT_OK extra under EXTRA_PHOTO_PATH and the screen closes, and BigHeadActivity reads it
 * in onActivityResult.
 */
package apk.asian1nightdating.cecommon.ui.activity.profile;

import android.content.Intent;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ui.activity.photo.ImageSelectActivity;
import apk.asian1nightdating.cecommon.utils.StringUtils;

/**
 * 选取新 头像
 * */
public class HeadPhotoActivity extends ImageSelectActivity {
    //返回结果中图片路径的键
    public static final String EXTRA_PHOTO_PATH = "HeadPhotoPatstaysh".replace(StringUtils.getAppString(R.string.photo_path_key_filler), "");
    //把选中的图片路径作为结果返回
    @Override
    protected void onImagePathReady(String path) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PHOTO_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
