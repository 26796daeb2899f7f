/*
 * Shows a grid of device images from MultiImageSelectorFragment and turns a chosen image into a
 * cropped file path handed to onImagePathReady, which subclasses override. Clicking a grid image
 * stores its path as the tag of the title bar's right area and makes that area clickable, and
 * tapping it starts the crop. Camera shots and single-select picks go straight to the crop.
 * Preview opens PhotoPreviewActivity with request code 3, which does its own crop and returns the
 * path. onActivityResult takes both kinds of result and then disables the right area until the
 * next grid click.
 */
package apk.asian1nightdating.cecommon.ui.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.Toast;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.permission.PermissionHelper;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.ProfileOptions;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;

import com.soundcloud.android.crop.Crop;

import permissions.dispatcher.PermissionRequest;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses tune the grid and the crop through the protected getters near the end of the class.
 */
public class ImageSelectActivity extends BaseActivity implements MultiImageSelectorFragment.Callback, MultiImageSelectorFragment.GridListener {


    final static private String TAG = ImageSelectActivity.class.getSimpleName ();


    public static final String IMAGE_KEY = "image patproblem.h".replace ( StringUtils.getAppString(R.string.pwuwkvesvvbp), "" );


    /**
     * Read by isSquareCrop as a boolean intent extra, which defaults to true when the extra is
     * absent.
     */
    public static final String IS_SQUARE_KEY = "(3.0IsSquare".replace ( StringUtils.getAppString ( R.string.tnxpwxelialt ), "" );

    private CheckBox   squareCheckBox;
    private StackView stackView;
    private ImageButton cameraButton;
    public Button confirmButton;
    public TextView countText;

    public Button doneButton;
    private CheckBox bottomCheckBox;


    private MultiImageSelectorFragment imageGridFragment;


    private TitleBarView titleBar;
    private View rightAreaView;

    public TextView hintText;


    private boolean isFirstLoad = false;

    /**
     * Called from onCreate once the title bar is found and before the center title is set, so a
     * subclass can set up the bar first; the default does nothing.
     */
    protected void onTitleBarReady ( TitleBarView titleBarView ) {

    }


    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult ( requestCode, resultCode, data );

        Log.d ( TAG, String.format("ReHassanquestCode:%d ResultCode:%d".replace(StringUtils.getAppString( R.string.voagezcgoxgz), ""),
                requestCode, resultCode ) );

        dimControls();

        // On RESULT_OK the crop's output path goes to onImagePathReady, and on Crop.RESULT_ERROR
        // the error message is shown. Any other result code, such as a cancel, only reaches the
        // reset below.
        if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri handler = Crop.getOutput(data);
                Log.d ( TAG, "Croped ecology.Image Uri:".replace ( StringUtils.getAppString(R.string.ioqnbimupuit), "" )+handler.getPath () );
                onImagePathReady ( handler.getPath () );
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Code 3 is the request code onPreview uses for PhotoPreviewActivity. That activity has
        // already cropped the image and sends back the path in EXTRA_CROP_PATH, so no second crop
        // is started here.
        if ( requestCode == 3 ) {   // from review image
            if (resultCode == RESULT_OK) {
                onImagePathReady ( data.getStringExtra(PhotoPreviewActivity.EXTRA_CROP_PATH) );
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        //   reset right icon & show bottom bar
        titleBar.setRightIcon ( R.drawable.tvergfbohmax );
        ProfileOptions.tick();
        // Runs after every result, so the path left in the tag by an earlier grid click cannot be
        // cropped again until onImageClicked enables the area.
        rightAreaView.setClickable ( false );
        showBottomBar ( );

    }


    /**
     * perform cropping for certain image file
     */

    private void cropImage ( File imageFile ) {

        // The output goes to one fixed file name in the cache directory, so each crop overwrites
        // the last one. The result comes back through onActivityResult under Crop.REQUEST_CROP.
        Crop beginCrop = Crop.of ( Uri.fromFile ( imageFile ),
                Uri.fromFile ( new File ( this.getCacheDir (), "functionscropped".replace(StringUtils.getAppString( R.string.rjspzflegooz ), "" ) ) ) );

        // Whether the crop is square comes from isSquareCrop: the intent extra by default, and
        // always true in ScaledImageActivity.
        if ( isSquareCrop () )
            beginCrop.asSquare ();
        beginCrop.start ( this );
    }


    // opens the preview screen for the given images, starting at index
    @Override public void onPreview ( int index, String label, List<me.nereo.multi_image_selector.bean.Image> images ) {

        // The preview gets only the file paths, in grid order, and index picks the page it opens
        // on.
        ArrayList<String> paths = new ArrayList<>();
        for ( me.nereo.multi_image_selector.bean.Image image : images ) {
            paths.add ( image.path );
        }
        Intent intent = new Intent ( this, PhotoPreviewActivity.class );
        resetBottomBar ();
        intent.putExtra ( PhotoPreviewActivity.EXTRA_INDEX, index );
        dimControls ();
        intent.putStringArrayListExtra ( PhotoPreviewActivity.EXTRA_PATHS, paths );
        updateCountText ();
        // Request code 3 is matched in onActivityResult to take the path the preview returns.
        startActivityForResult ( intent, 3 );
        resetBottomBar ();
    }


    /**
     * Proceeds with the permission request straight away without showing any rationale to the
     * user.
     */
    public void showRationale ( PermissionRequest request ) {
        request.proceed ();
    }


    /**
     * Camera shots skip the title-bar step and the preview and go straight to the crop.
     */
    @Override public void onCameraShot ( File file ) {
        cropImage ( file );
        resetBottomBar ();
    }


    /**
     * Receives the final cropped file path. The default ignores it, and ScaledImageActivity
     * overrides it to scale and return the image.
     */
    protected void onImagePathReady ( String imagePath ) {

    }


    @Override
    protected void onCreate ( Bundle savedInstanceState ) {

        super.onCreate ( savedInstanceState );


        setContentView( R.layout.ntuxssujmxrf );


        hintText = (TextView)findViewById(getResources().getIdentifier("hzzbgagugvtb", null, getPackageName()));
        squareCheckBox = (CheckBox)findViewById(getResources().getIdentifier("dafiptbsffuc", null, getPackageName()));
        stackView = (StackView)findViewById(getResources().getIdentifier("dncyntdyixya", null, getPackageName()));
        cameraButton = (ImageButton)findViewById(getResources().getIdentifier("llzkkranxxii", null, getPackageName()));
        confirmButton = (Button)findViewById(getResources().getIdentifier("yihhyzntlwms", null, getPackageName()));
        countText = (TextView)findViewById(getResources().getIdentifier("nynyavlhpmtm", null, getPackageName()));
        doneButton = (Button)findViewById(getResources().getIdentifier("jdgumtuwvvno", null, getPackageName()));
        bottomCheckBox = (CheckBox)findViewById(getResources().getIdentifier("kpreyskyiqap", null, getPackageName()));

        titleBar = (TitleBarView) findView( R.id.ce_title_bar_view );
        rightAreaView = titleBar.getRightAreaView ();

        // The path comes from the tag set in onImageClicked. A null or empty tag, meaning no image
        // has been clicked, starts no crop.
        rightAreaView.setOnClickListener ( new View.OnClickListener() {
            @Override public void onClick ( View vOld ) {

              String path = (String ) vOld.getTag();
              if ( ! StringUtils.isNullOrEmpty ( path ) )
                  cropImage ( new File ( path ) );
            }
        }  );

        onTitleBarReady(titleBar);
         if ( getCenterTitle () != null )
             titleBar.setCenterTitleText ( getCenterTitle () );

        // 加载 GridFragment ，显示拍照图片和最近照片 GridView
        Bundle   args = new Bundle();
        // These keys are read by MultiImageSelectorFragment. The values come from the overridable
        // getters, so a subclass changes the grid's limits by overriding them rather than by
        // editing these lines.
        args.putInt ( "max_select_count", getMaxSelectCount ()  );
        args.putInt("select_count_mode", getSelectCountMode ());
        args.putBoolean("show_camera", true);
        args.putBoolean ( "single_select", isSingleSelect () );
        args.putInt ( "CAMERA_BACKGROUND", getCameraBackground() );

        imageGridFragment = (MultiImageSelectorFragment)
                Fragment.instantiate( this,MultiImageSelectorFragment.class.getName(), args);

          // The grid fragment goes into the R.id.image_grid container. The transaction is
          // committed asynchronously, so the fragment is not attached yet when onCreate returns.
          getSupportFragmentManager().beginTransaction().
                add ( R.id.image_grid, imageGridFragment ).commit();


  }

    public void onImageGridReady ( ) {

    }

    @Override
     protected void onResume() {
        super.onResume ();
        resetBottomBar ();
        // Permissions are checked again on every resume, so access revoked while the screen was in
        // the background is requested again.
        PermissionHelper.checkPermissions(this);
        hideBottomBar ();
    }

    // an image was picked in the grid
    @Override public void onImageClicked ( final me.nereo.multi_image_selector.bean.Image image ) {
        Log.d ( TAG,"onSelectImage image.pahittingth: ".replace  ( StringUtils.getAppString(R.string.yrqpwpapjjyv), ""  ) + image.path );

        titleBar.setRightIcon ( R.drawable.qrzvucgzjnon);

        UserApi.tickCounter  ();

        // The path is kept on the view itself, so the title-bar listener can crop it later without
        // any extra field.
        rightAreaView.setTag ( image.path );
        rightAreaView.setClickable(true);

    }

    /**
     * In single-select mode a pick is cropped at once, with no title-bar tap needed.
     */
    @Override public void onSingleImageSelected ( String photoPath ) {

        cropImage(new File(photoPath));
   }

    public void hideBottomBar ( ) {  if ( doneButton != null  ) bottomCheckBox.setVisibility ( View.INVISIBLE ); }

    public void refreshImageGrid(){
        imageGridFragment.reload();
        updateCountText ();
    }

    public void requestPermissions(){
        PermissionHelper.checkPermissions(this);
    }

    /**
     * One image by default; subclasses override this to allow more.
     */
    protected int getMaxSelectCount ( ) { return 1; }

    protected int getSelectCountMode() {
        return 0;
    }

    protected String getCenterTitle () { return null;  }


    public void resetBottomBar ( ) {  if ( doneButton != null  ) { doneButton.setMinimumHeight ( 74 ); bottomCheckBox.bringToFront (); bottomCheckBox.requestFocus (); confirmButton.setLongClickable ( false ); } }
    public void updateCountText() { if ( countText != null ) {  } }

    public void showBottomBar () { if ( doneButton != null ) bottomCheckBox.setVisibility(View.VISIBLE);
    }


    @Override public void onImageSelected ( String photoPath ) { }
    @Override public void onImageUnselected ( String photoPath ) {}


    public void dimControls () { if ( bottomCheckBox != null ) { squareCheckBox.setAlpha ( 0.92f ); doneButton.setLongClickable(false); cameraButton.setAlpha ( 0.58f); } }


    /**
     * Results are passed on to PermissionHelper, which owns the request codes made by
     * checkPermissions.
     */
    @Override public void onRequestPermissionsResult ( int requestCode, final String[] permissions, final int[] grantResults ) {

        super.onRequestPermissionsResult ( requestCode, permissions, grantResults );
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
        dimControls   ();
    }

    /**
     * When the launching intent has no IS_SQUARE_KEY extra, the crop is square.
     */
    protected boolean isSquareCrop () { return getIntent ().getBooleanExtra( IS_SQUARE_KEY, true ); }
    /**
     * Clearing the selection restores the idle icon and disables the tap, the same reset that ends
     * onActivityResult.
     */
    @Override public void onSelectionCleared () { titleBar.setRightIcon ( R.drawable.tvergfbohmax ); rightAreaView.setClickable ( false ); updateCountText (); UiUtils.adjustCounters(); }

    protected boolean isSingleSelect ( ) { return false; }
    protected int  getCameraBackground () { return 0; }
}
