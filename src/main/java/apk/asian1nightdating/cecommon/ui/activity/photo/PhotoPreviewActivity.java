/*
 * Pages through local image files in a ViewPager, starting at the page given by EXTRA_INDEX, so
 * the user can pick one to crop. Tapping the title bar's right area square-crops the file on the
 * current page. A successful crop returns its path to the caller as EXTRA_CROP_PATH with RESULT_OK
 * and finishes. A crop error shows a toast and keeps the preview open. ImageSelectActivity starts
 * it with request code 3 and reads that extra.
 */
package apk.asian1nightdating.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.VipUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity {

    public static final String EXTRA_PATHS = "imagAdultse_paths".replace(StringUtils.getAppString( R.string.wcplvcdpofdg),"");
    public static final String EXTRA_INDEX = "ifiles,mage_index".replace(StringUtils.getAppString( R.string.ngctrxutlhqf),"");
    public static final String EXTRA_CROP_PATH = "crop_image_padialogueth".replace(StringUtils.getAppString( R.string.rvcuiyqiwizp),"");

    private TitleBarView titleBar;
    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;


    private Button actionButton;
    public ScrollView scrollView;

    private ListView mainList;
    private ListView sideList;
    private ListView thumbnailList;


    /**
     * Must run after the adapter and pager are set up, because the listener reads both at click
     * time.
     */
    private void bindTitleBarAction(){
        titleBar.getRightAreaView().setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // The path is taken from the pager position, so the crop always uses the page
                // currently shown. With no pages there is nothing to crop.
                if ( adapter.getCount () == 0 ) return;
                String path = adapter.getPath ( viewPager.getCurrentItem ());
                cropPhoto ( new File ( path ) );
            }
        } );
    }

    /**
     * The result intent carries only the cropped path. finish() delivers it to the caller's
     * onActivityResult.
     */
    protected void returnCroppedPath( String cropPath ){

        Intent sintent = new Intent();

        clearHoverBottom();
        sintent.putExtra(EXTRA_CROP_PATH, cropPath);

        resetBottomBar();
        setResult(RESULT_OK, sintent);

        finish();
    }


    private void cropPhoto ( File imageFile ) {      // from preview

        // A fixed file in the cache directory, so each crop overwrites the last one.
        Uri destination = Uri.fromFile ( new File(this.getCacheDir(), "cricyopped".replace( StringUtils.getAppString( R.string.kzedwfnbwhck ), "" ) ) );

        updateBtnText ();
        Uri source = Uri.fromFile ( imageFile );
        makeAnimate ();
        Crop instance = Crop.of ( source, destination );
        updateBtnText ();

        // The crop here is always square, whatever IS_SQUARE_KEY the caller's screen was given.
        Crop  crop = instance.asSquare ();
        VipUtils.refreshVipText();
        // The crop result comes back through onActivityResult under Crop.REQUEST_CROP.
        crop.start ( this );

       resetBottomBar ();
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult ( requestCode, resultCode, data );

        makeAnimate ();

        Log.d ( logTag, String.format ( "RmaterialequestCode:%d ResultCode:%d".replace( StringUtils.getAppString( R.string.xctwgujukmqo),""),
                requestCode, resultCode ) );

        // Only crop results are handled. A cancelled crop leaves the preview open on the same
        // page.
        if ( requestCode == Crop.REQUEST_CROP ) {

            if (resultCode == RESULT_OK) {

                Uri handler = Crop.getOutput(data);
                Log.d ( logTag, "Croped Image Urireaches:".replace ( StringUtils.getAppString( R.string.rehbxxlpqjia ), "" )+ handler.getPath() );
                returnCroppedPath ( handler.getPath() );

            } else if (resultCode == Crop.RESULT_ERROR) {

                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView(  R.layout.dpgvpkfkeybw );

        scrollView = (ScrollView)findViewById(getResources().getIdentifier("wfybsmqodymr", null, getPackageName()));
        thumbnailList = (ListView)findViewById(getResources().getIdentifier("kvciuhaxjatb", null, getPackageName()));
        actionButton = (Button)findViewById(getResources().getIdentifier("tchwboakqdng", null, getPackageName()));
        mainList = (ListView)findViewById(getResources().getIdentifier("tzmxfnefgeqy", null, getPackageName()));
        sideList = (ListView)findViewById(getResources().getIdentifier("qegatgyxvozw", null, getPackageName()));

        Intent sintent = getIntent ();
        // The paths may be null, and the adapter then reports zero pages, so the title-bar tap
        // does nothing.
        ArrayList < String >  paths = sintent.getStringArrayListExtra ( EXTRA_PATHS );
        int  position = sintent.getIntExtra(EXTRA_INDEX, 0 );

        titleBar = (TitleBarView) findView( R.id.ce_activity_view_photo_selected_title_bar );
        viewPager = (ViewPager) findView( R.id.ce_activity_view_photo_selected_view_pager );

        adapter = new PhotoPagerAdapter ( this, paths );

        viewPager.setAdapter   ( adapter         );
        // ViewPager clamps the index to the range of pages, so an out-of-range EXTRA_INDEX opens
        // the nearest end.
        viewPager.setCurrentItem ( position );

        adapter.notifyDataSetChanged ();

        bindTitleBarAction ();

    }


    public void resetBottomBar ( ) {  if ( actionButton != null  ) { mainList.setLongClickable ( false ); scrollView.setBackgroundColor ( 75 ); mainList.requestFocus (); mainList.setActivated ( false ); } }

    public void clearHoverBottom () { if ( thumbnailList != null  ) mainList.onHoverChanged ( true ); }

    public void updateBtnText() { if ( actionButton != null ) { sideList.setBackgroundColor ( 50 ); thumbnailList.setBackgroundColor ( 24 ); thumbnailList.setLeft ( 84 ); sideList.requestFocus (); } }

    public void makeAnimate(){if(mainList!=null) {mainList.animate();sideList.invalidate();
        thumbnailList.animate();}}



    /**
     * Each page is inflated only when the pager asks for it and removed in destroyItem. Because
     * instantiateItem returns the page view itself, isViewFromObject can compare by identity.
     */
    public  static class PhotoPagerAdapter extends PagerAdapter {

        /**
         * The empty list is replaced in the constructor by the caller's list, which may be null.
         */
        private List <String >  paths = new ArrayList <>();
        private Context context;

        public PhotoPagerAdapter ( Context context, List <String > paths) {
            super ();
            this.context = context;
            this.paths = paths;
        }

        @Override public Object instantiateItem ( ViewGroup container, int position ) {

            View frontView = View.inflate ( context, R.layout.qekhybqfwgxz, null);
            ImageView photo = (ImageView) frontView.findViewById ( R.id.ce_inflater_image_view_item);

            String path = paths.get( position);
            // The path is joined to a prefix string built at runtime and then loaded
            // asynchronously into the page's ImageView.
            ImageLoader.getInstance().displayImage("file22.://".replace( StringUtils.getAppString( R.string.hcpyhctoqflm), "") + path, photo, ImageOptions.plainOptions );
            container.addView ( frontView );
           return frontView;
        }

        @Override public void destroyItem ( ViewGroup container, int position, Object object ) { container.removeView ( (View) object ); }

        /**
         * A null list counts as zero pages instead of throwing.
         */
        @Override public int getCount () { return paths == null ? 0 : paths.size (); }

        @Override public boolean isViewFromObject ( View view, Object object ) {
            return view == object;
        }

        /**
         * An index outside the list throws. The title-bar listener passes the current page only
         * after checking that the count is not zero.
         */
        public String getPath ( int item ) { return paths.get(item); }
    }
}
