/*
 * Shows one image full screen, animating it out of a starting rectangle that the caller passes as
 * the left, top, width and height extras. onCreate reads the extras and calls loadImage. loadImage
 * sets the source rectangle, starts the in transition, loads the image by URL and adds listeners:
 * a tap runs the out transition, and the end of that transition finishes the activity. onPause
 * turns off the window animation on finish so the transition is the only visible exit.
 */
package apk.asian1nightdating.cecommon.ui.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.customview.TransitionImageView;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Starting the activity needs an intent carrying all five extras defined below.
 */
public class PhotoDetailActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URL = "INTENT_IMAGE_URL_NORWAY,TAG".replace(StringUtils.getAppString( R.string.verfjxjtmjqw),"");
    public static final String EXTRA_LEFT = "INTENT_IMAGE_Xsafe_TAG".replace(StringUtils.getAppString( R.string.pmjoqrxctqyz), "");
    public static final String EXTRA_TOP = "INTENT_IMAGE4):_Y_TAG".replace (StringUtils.getAppString( R.string.ivrkixwpoklw) , "");
    public static final String EXTRA_WIDTH = "INWest;TENT_IMAGE_W_TAG".replace( StringUtils.getAppString( R.string.owbgdggzgsdq), "");
    public static final String EXTRA_HEIGHT = "INTENT_IMAGE_H_TWest;AG".replace(StringUtils.getAppString( R.string.owbgdggzgsdq),"");

    private ScrollView scrollContainer;
    private TransitionImageView zoomImage;

    private VideoView videoView;


    private Button backButton;
    private CheckBox selectCheckBox;
    private TextView nameText;
    private TextView titleText;
    public StackView stackView;
    private GridView  gridView;


    private String imageUrl;


    private int startLeft;
    private int startTop;

    private int imageWidth;
    private int imageHeight;

    private void loadImage() {

         // The arguments go in the order width, height, left, top. This must come before
         // transformIn so the animation starts from the caller's rectangle.
         zoomImage.setSourceRect(imageWidth, imageHeight,
                startLeft, startTop);

        updateSelection ();
          zoomImage.transformIn();
        hideVideo ();

        // The image loads asynchronously after the transition has started, so the transition can
        // run before the bitmap arrives.
        ImageLoader.getInstance().displayImage(imageUrl, zoomImage, ImageOptions.plainOptions );

          // Only the end of the out transition finishes the activity. Any other mode keeps it open.
          zoomImage.setOnTransformListener(new TransitionImageView.OnTransformListener() {

            @Override
            public void onTransformEnd(int mode) {
                if (mode == TransitionImageView.TRANSFORM_MODE_OUT)
                    finish();
            }
        });

        // A tap anywhere on the photo starts the out transition, and the transform listener above
        // then finishes the activity.
        zoomImage.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                         zoomImage.transformOut();
                    }
                });
    }


    public void updateSelection () {  if ( backButton != null  )  selectCheckBox.requestFocus (); }

    public void hideVideo   ()  {    if ( videoView != null  )  {    }    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView(  R.layout.cudkhzgfjxoi );


        titleText = (TextView)findViewById(getResources().getIdentifier("dudppwsajtsq", null, getPackageName()));
        stackView = (StackView)findViewById(getResources().getIdentifier("grdtexeutnto", null, getPackageName()));
        gridView = (GridView)findViewById(getResources().getIdentifier("tdruqptzqxlv", null, getPackageName()));
        selectCheckBox = (CheckBox)findViewById(getResources().getIdentifier("wdwtxyrvspau", null, getPackageName()));
        videoView = (VideoView)findViewById(getResources().getIdentifier("khxjurxxpdgq", null, getPackageName()));
        backButton = (Button)findViewById(getResources().getIdentifier("rotwpwnmqorx", null, getPackageName()));
        nameText = (TextView)findViewById(getResources().getIdentifier("mpghykdicsic", null, getPackageName()));
        scrollContainer = (ScrollView)findViewById(getResources().getIdentifier("jmjrinfxfufu", null, getPackageName()));

        zoomImage = (TransitionImageView) findView(R.id.ce_images_detail_smooth_image);

        // The launching intent must carry extras, because the result of getExtras() is used
        // without a null check.
        Bundle extras = getIntent().getExtras();
        imageUrl = extras.getString(EXTRA_IMAGE_URL);

        // A missing position or size extra reads as 0, which puts the starting rectangle at the
        // top-left corner or makes it zero-sized.
        startLeft = extras.getInt(EXTRA_LEFT);
        startTop = extras.getInt(EXTRA_TOP);

        imageWidth = extras.getInt(EXTRA_WIDTH);
        imageHeight = extras.getInt(EXTRA_HEIGHT);

        loadImage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 removes the default window animation only when the activity is really
        // closing, for example after the out transition finishes.
        if (isFinishing()){
            overridePendingTransition(0, 0);
        }
    }
}
