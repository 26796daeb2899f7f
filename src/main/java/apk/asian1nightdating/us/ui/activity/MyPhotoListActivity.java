/*
 * Lists the current user's photos in a three-column grid, in one of two modes chosen by an intent
 * int: 0 for body-show items and 1 for private photos. initViews reads the mode, sets up the grid
 * and adapter, then setupAppBar picks the title and starts the load for that mode. Each load
 * requests page 1 for the current user and posts the adapter update to the UI thread. The app
 * bar's right area opens a picker for a result, and onActivityResult reloads the list that matches
 * the request code.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.Photo;
import apk.asian1nightdating.cecommon.server.BodyShowService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.ui.activity.photo.PrivatePhotoActivity;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;
import apk.asian1nightdating.us.ui.adapter.PhotoAdapter;

import butterknife.BindView;

import com.diycoder.library.decoration.GridSpacingItemDecoration;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class MyPhotoListActivity extends AppBarActivity implements View.OnClickListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.my_photo_recycler_view)
    RecyclerView rePhotoList;

    private int photoType;
    private PhotoAdapter photoAdapter;
    /**
     * The key is private, so callers build intents with the two factory methods below.
     */
    private static final String EXTRA_PHOTO_TYPE = "photdecliningo".replace(StringUtils.getAppString(R.string.xlkyflthblph), "");

    /**
     * Intent for mode 0, the body-show list.
     */
    public static Intent createBodyShowIntent(Context context) {
        Intent intent = new Intent(context, MyPhotoListActivity.class);
        intent.putExtra(EXTRA_PHOTO_TYPE, 0);
        return intent;
    }

    /**
     * Intent for mode 1, the private photo list.
     */
    public static Intent createPrivatePhotoIntent(Context context) {
        Intent intent = new Intent(context, MyPhotoListActivity.class);
        intent.putExtra(EXTRA_PHOTO_TYPE, 1);
        return intent;
    }

    private void setupAppBar() {
        // This title is kept only when photoType is neither 0 nor 1, and in that case no load
        // starts and the grid stays empty.
        String title = getString(R.string.vhsjulhkhpqc).replace("ydbreastzhodlmhsra".replace(StringUtils.getAppString(R.string.fqeszpwkbpot), ""), "hides".replace(StringUtils.getAppString(R.string.krzydmduofzu), "")).replace("kmcytpackets).owbrnvj".replace(StringUtils.getAppString(R.string.kkeupstdbude), ""), "month".replace(StringUtils.getAppString(R.string.dccjdoblievr), "")).replace("jpmyesnoguevyovab".replace(StringUtils.getAppString(R.string.vjzolrtdjfnp), ""), "fit".replace(StringUtils.getAppString(R.string.kohyfqrbbifp), ""));
        switch (photoType) {
            case 0:
                title = getString(R.string.vhsjulhkhpqc).replace("ydzhodlmhfeet)sra".replace(StringUtils.getAppString(R.string.aqqqfenpucbg), ""), "Other5".replace(StringUtils.getAppString(R.string.zzvsfooyqjha), "")).replace("kmcytoanimationwbrnvj".replace(StringUtils.getAppString(R.string.nbvxisaofhqf), ""), "stay".replace(StringUtils.getAppString(R.string.bfedyglffozt), "")).replace("jpmguevyovaWong;b".replace(StringUtils.getAppString(R.string.lqcwmjaketwq), ""), "Smits".replace(StringUtils.getAppString(R.string.fxojtufjcugs), ""));
                loadPhotoItems();
                break;
            case 1:
                title = getString(R.string.wujwjqjchkbs).replace("phytouredeokonzqgv".replace(StringUtils.getAppString(R.string.msersrjrzewh), ""), "chips,".replace(StringUtils.getAppString(R.string.mzqutmwbakxt), "")).replace("mlrfptcmyIslvo".replace(StringUtils.getAppString(R.string.kbgcbepeypjs), ""), "16.8,".replace(StringUtils.getAppString(R.string.qoywqaigeuag), "")).replace("lkodaFilmncvurow".replace(StringUtils.getAppString(R.string.qpttebxutphl), ""), "1972,".replace(StringUtils.getAppString(R.string.hyeqgtpmmuwi), ""));
                loadPrivatePhotos();
                break;
        }
        // Passing this as the listener routes the right-area click to onClick.
        setupAppBarSimple(appBarLayout, title, R.drawable.esqtrcupblyj, this);
    }

    /**
     * Only page 1 is requested; the failure callback is empty, so on error the grid keeps whatever
     * it showed before.
     */
    private void loadPhotoItems() {
        BodyShowService.fetchUserShowPage(UserUtils.getUserId(), 1, new ResponseCallback<List<BodyShowItem>>() {
            @Override
            public void onFailure(Request request, Response response, Exception ex) {

            }

            @Override
            public void onSuccess(final List<BodyShowItem> bodyShowItems) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's list is replaced, not appended to, before the change is
                        // announced.
                        photoAdapter.setBodyShowItems(bodyShowItems);
                        photoAdapter.notifyDataChanged();
                    }
                });
            }
        }, this);
    }

    private void loadPrivatePhotos() {
        UserApi.fetchPrivatePhotos(UserUtils.getUserId(), 1, new ResponseCallback<List<Photo>>() {
            @Override
            public void onFailure(Request request, Response response, Exception ex) {

            }

            @Override
            public void onSuccess(final List<Photo> photos) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoAdapter.setPhotos(photos);
                        photoAdapter.notifyDataChanged();
                    }
                });
            }
        }, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wmdttngobdei;
    }

    @Override
    public void initViews() {
        // photoType must be read before setupAppBar, which switches on it, and the adapter must be
        // attached before any load starts so the callbacks find it set.
        photoType = getIntent().getIntExtra(EXTRA_PHOTO_TYPE, 0);
        // The column count 3 here must match the 3 given to GridSpacingItemDecoration, or the
        // spacing is computed for the wrong columns.
        rePhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        rePhotoList.addItemDecoration(new GridSpacingItemDecoration(3, UiUtils.dipToPx(10.0F), false));
        photoAdapter = new PhotoAdapter(this);
        rePhotoList.setAdapter(photoAdapter);
        setupAppBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 and 1002 are the request codes used in onClick; the list reloads whatever
        // resultCode comes back, including a cancel.
        switch (requestCode) {
            case 1001:
                loadPhotoItems();
                break;

            case 1002:
                loadPrivatePhotos();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_bar_right_area:
                // Mode 0 opens PhotoSelectActivity with code 1001, and any other mode opens
                // PrivatePhotoActivity with code 1002.
                if (photoType == 0) {
                    startActivityForResult(new Intent(this, PhotoSelectActivity.class), 1001);
                } else {
                    startActivityForResult(new Intent(this, PrivatePhotoActivity.class), 1002);
                }
                break;
        }
    }
}
