/*
 * Shows the member's large head photo and lets them replace it. Callers build the launch intent
 * with newIntent. onCreate binds the views and calls loadIcons, which either shows the big image
 * or, when no small icon URL was passed, goes straight to HeadPhotoActivity. Tapping the title
 * bar's right area also opens that picker. The picked path comes back through onActivityResult
 * with request code 1 and is previewed and uploaded. A successful upload stores the returned
 * profile, sets RESULT_OK and closes the screen, while a failure shows a toast and leaves the
 * screen open.
 */
package apk.asian1nightdating.cecommon.ui.activity.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerUploader;
import apk.asian1nightdating.cecommon.utils.BillingManager;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * 头像
 * 
 * @see HeadPhotoActivity 
 * */
public class BigHeadActivity extends BaseActivity {
    /**
     * Each extra key is computed once, at class load, by removing every occurrence of a resource
     * string from a literal, so callers must use these constants and not literals; newIntent
     * writes the same three keys that loadIcons reads.
     */
    public static final String EXTRA_ICON_URL = "HknoweadIconUrl".replace(StringUtils.getAppString(R.string.icon_url_key_filler), "");
    public static final String EXTRA_BIG_ICON_URL = "HeadBigIconUrlpoisons,".replace(StringUtils.getAppString(R.string.big_icon_url_key_filler), "");
    //标题栏右侧图标的资源值
    public static final String EXTRA_ICON_RES = "He-3 TaiwanadBigIconUrl".replace(StringUtils.getAppString(R.string.icon_res_key_filler), "");
    private ImageView bigHeadView;
    private TitleBarView titleBar;
    private Button button;
    private TextView titleText;
    private CheckBox checkBox;

    /**
     * 创建打开此界面的Intent
     * @param context 上下文
     * @param iconUrl 头像地址，为空时直接打开选图界面
     * @param bigIConUrl 大图地址
     * @param iconRes 标题栏右侧图标，0表示不设置
     * @return Intent
     */
    public static Intent newIntent(Context context, String iconUrl, String bigIConUrl, int iconRes){
        Intent intent = new Intent(context, BigHeadActivity.class);
        intent.putExtra(EXTRA_ICON_URL, iconUrl);
        intent.putExtra(EXTRA_BIG_ICON_URL, bigIConUrl);
        intent.putExtra(EXTRA_ICON_RES, iconRes);
        return intent;
    }
    /**
     * 上传头像
     * @param filePath
     */
    private void uploadHeadPhoto(String filePath) {
        // Because the dialog is not cancelable, Back cannot dismiss it; only the two callbacks
        // below close it.
        final ProgressDialog dialog = new ProgressDialog(this);
        resetCheckBox();
        // The progress text is the upload_progress_message resource with three substrings
        // replaced, where each target and each replacement is itself built by stripping a filler
        // resource string from a literal.
        dialog.setMessage(getString(R.string.upload_progress_message).replace("bkxsxzuvgShanewfp".replace(StringUtils.getAppString(R.string.upload_message_target1_filler), ""), "Bulgaria".replace(StringUtils.getAppString(R.string.upload_message_value1_filler), "")).replace("sieptafzxuhim.fa".replace(StringUtils.getAppString(R.string.upload_message_target2_filler), ""), "wadded".replace(StringUtils.getAppString(R.string.upload_message_value2_filler), "")).replace("hbasisntketnjpcac".replace(StringUtils.getAppString(R.string.upload_message_target3_filler), ""), "Haiti,".replace(StringUtils.getAppString(R.string.upload_message_value3_filler), "")));
        dialog.setCancelable(false);
        dialog.show();
        resetCheckBox();
        // Both callbacks dismiss the dialog through runOnUiThread, so the dismissal reaches the
        // main thread whichever thread ServerUploader calls back on; the last argument is passed
        // as null.
        ServerUploader.uploadCloudObject(filePath, CoreEnums.CloudObjectType.HeadPhoto,
                new ResponseCallback<MemberProfile>() {
                    @Override
                    public void onSuccess(MemberProfile response) {
                        // Stores the profile the server returned before reporting RESULT_OK to the
                        // caller and closing.
                        PreferenceStore.getInstance().saveProfile(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        // On failure the screen stays open with the local preview still shown, so
                        // the user can pick again from the title bar.
                        showToast(R.string.upload_failed);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                }, null);
    }
    /**
     * 显示大头像，没有头像地址时打开选图界面
     */
    private void loadIcons() {
        // The small icon URL decides the path: null or empty opens the picker at once, otherwise
        // the big URL is loaded with cache options built from the small URL; for example, iconUrl
        // "" skips the image load entirely.
        Intent intent = getIntent();
        String iconUrl = intent.getStringExtra(EXTRA_ICON_URL);

        resetCheckBox();
        String bigIconUrl = intent.getStringExtra(EXTRA_BIG_ICON_URL);
        int iconRes = intent.getIntExtra(EXTRA_ICON_RES, 0);
        // A missing extra reads as 0, and 0 leaves the title bar's right icon untouched.
        if (iconRes != 0) {
            titleBar.setRightIcon(iconRes);
        }
        if(StringUtils.isNullOrEmpty(iconUrl)){
            startPhotoPicker();
        }else{
            ImageLoader.getInstance().displayImage(bigIconUrl, bigHeadView, ImageOptions.cachedOptions(iconUrl));
        }
    }
    private void startPhotoPicker() {
        Intent intent = new Intent(this, HeadPhotoActivity.class);
        // Request code 1 is the code onActivityResult checks for; results under any other code
        // close this screen.
        startActivityForResult(intent, 1);
        BillingManager.tickBilling();
    }
    /**
     * Does nothing while checkBox is null, so it can run before or without that view being found.
     */
    public void resetCheckBox(){
        if(checkBox != null){
            checkBox.onHoverChanged(false);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data, such as leaving the picker with Back, closes this screen as
        // well, so a launch with no icon URL that is cancelled returns straight to the caller.
        if(requestCode == 1 && data != null){
            String filePath = data.getStringExtra(HeadPhotoActivity.EXTRA_PHOTO_PATH);
            // The picked file is shown at once as a local preview while the upload runs.
            bigHeadView.setImageDrawable(Drawable.createFromPath(filePath));
            uploadHeadPhoto(filePath);
        }else{
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_head);
        checkBox = (CheckBox) findViewById(getResources().getIdentifier(
                "spebpjiqcifp", null, getPackageName()));
        button = (Button) findViewById(getResources().getIdentifier(
                "lqglgwfjlgdd", null, getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier(
                "hybokuxoejoi", null, getPackageName()));
        bigHeadView = (ImageView) findView(R.id.ce_view_big_head_view);
        titleBar = (TitleBarView) findView(R.id.ce_view_big_head_title_bar);
        titleBar.onBarHidden();
        titleBar.onBarShown();
        // loadIcons needs titleBar and bigHeadView bound first, because it sets the right icon and
        // loads into the image view.
        loadIcons();
        // Reopens the picker with the same request code 1 that the automatic launch uses.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPhotoPicker();
            }
        });
    }
}
