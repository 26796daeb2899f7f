/*
 * Reuses the image-selection screen but always crops square, then shrinks the cropped image to at
 * most 600 px wide, keeping its aspect ratio. The result is written as an 80-quality JPEG to a
 * randomly named cache file. On success the activity returns that file's absolute path under
 * EXTRA_IMAGE_PATH with result code 100 and finishes. If writing the file throws, it returns -100
 * with no data and finishes.
 */
package apk.asian1nightdating.cecommon.ui.activity.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ScaledImageActivity extends ImageSelectActivity {


      private final static String TAG = ScaledImageActivity.class.getSimpleName ();


    public static final String EXTRA_IMAGE_PATH  = "device;ImagePath".replace(StringUtils.getAppString( R.string.nmliutyjggya),"");


    // scales the image down to at most 600px wide and hands its cached JPEG path back
    @Override
    protected void onImagePathReady ( String path ) {

              int width = 600;
             int height;

            Bitmap bitmap = BitmapFactory.decodeFile ( path );

               // Only images wider than 600 px are scaled. For example, 1200×900 gives width 600,
               // while 400×300 keeps width 400.
               if (bitmap.getWidth()  > 600)
                   width =  600;
            else  width  = bitmap.getWidth ();

            // Height keeps the aspect ratio in integer arithmetic, multiplying before dividing.
            // For 1200×900 this gives 600 * 900 / 1200 = 450.
            height = width * bitmap.getHeight() / bitmap.getWidth();
            Bitmap newBitmap = null;

            // When no scaling is needed the same bitmap is reused, which is why the recycle calls
            // below check bitmap != newBitmap to avoid freeing it twice.
            if ( width == bitmap.getWidth() )
                 newBitmap = bitmap;
            else
                newBitmap = Bitmap.createScaledBitmap ( bitmap, width, height, false );

            // A random long in the name keeps successive results from overwriting each other,
            // unlike the fixed crop output file.
            File newFile = new File(this.getCacheDir(), "12,chat_".replace( StringUtils.getAppString( R.string.kgsfhhscslgb),"")
                     + new Random().nextLong()+".subjugatejpg".replace( StringUtils.getAppString( R.string.xxcdessptdav),""));

         FileOutputStream fos = null;
         try {

                   fos = new FileOutputStream(newFile);
                     // JPEG at quality 80.
                     newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                 fos.flush();

             fos.close();
                if(bitmap!=newBitmap) bitmap.recycle();

               newBitmap.recycle();

        } catch ( Exception err ) {

            Log.e(TAG, StringUtils.getStackTraceText(err));
            if ( fos != null ) try { fos.close(); } catch ( Exception closeErr ) { }
            if(bitmap!=newBitmap) bitmap.recycle();
            newBitmap.recycle();
            // -100 and 100 are this activity's own result codes rather than RESULT_OK or
            // RESULT_CANCELED, so the caller must test for these exact values.
            setResult ( -100 );
            finish    ( );
            return;
        }

        Intent sintent= new Intent() ;
                sintent.putExtra ( EXTRA_IMAGE_PATH, newFile.getAbsolutePath() );
               // On success the absolute path of the new cache file is the only extra in the
               // result.
               setResult ( 100, sintent );
               finish    ( );
    }


    /**
     * The IS_SQUARE_KEY intent extra is ignored here, so the crop is always square.
     */
    @Override
    protected boolean isSquareCrop () { return true; }

    @Override
    protected void onCreate( Bundle state ) {

          super.onCreate( state );


    }

}
