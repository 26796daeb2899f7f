/*
 * Abstract base for portrait screens whose layout comes from the subclass. onCreate locks the
 * orientation, inflates getLayoutId(), looks up a set of views by resource name and then calls
 * initContent. onResume and onPause report to MobclickAgent analytics. registerReceiver picks the
 * exported-flag overload by API level. The helper methods act only when their guard field was
 * found.
 */
package apk.asian1nightdating.cecommon.ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseGridActivity extends AppCompatActivity {

    public GridView contentGrid;

    private TextView titleText;

    private VideoView videoView;

    private ImageButton backButton;

    public GridView footerGrid;

    private Button actionButton;


    /**
     * Guarded by backButton, but it also touches actionButton, titleText and footerGrid. The 44 is
     * a minimum height in pixels.
     */
    public void adjustFooter() {
        if (backButton != null) {
            actionButton.bringToFront();
            titleText.requestFocus();
            footerGrid.setMinimumHeight(44);
        }
    }

    /**
     * setLeft moves the grid's left edge to 53 pixels only until the next layout pass sets it
     * again.
     */
    public void shiftGrid() {
        if (actionButton != null) {
            contentGrid.setLeft(53);
        }
    }

    /**
     * Called inside onCreate before any view lookup, so it must return a layout that can be
     * inflated.
     */
    protected abstract int getLayoutId();

    /** As BaseActivity.registerReceiver: receivers keep the exported behaviour they had before Android 14. */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 (TIRAMISU) the three-argument overload is used with RECEIVER_EXPORTED;
        // earlier versions use the two-argument form, which takes no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adjustFooter();
        // MobclickAgent.onPause is called here and onResume on resume, always with this activity,
        // so keep the two calls paired.
        MobclickAgent.onPause(this);
        shiftGrid();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dimBackground();
        MobclickAgent.onResume(this);
        dimBackground();
    }

    /**
     * Guarded by actionButton but writes to videoView and titleText, so those must exist whenever
     * actionButton does.
     */
    public void dimBackground() {
        if (actionButton != null) {
            videoView.setAlpha(0.32f);
            titleText.invalidate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locking the orientation before setContentView makes the first layout portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());

        // These views are looked up by name rather than through R.id, so each field may be null;
        // the helpers check one field before using the others.
        videoView = (VideoView) findViewById(getResources().getIdentifier("poyhgokxuuqj", null, getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("rsxamubwunqf", null, getPackageName()));
        contentGrid = (GridView) findViewById(getResources().getIdentifier("zzsnmqoscayb", null, getPackageName()));
        footerGrid = (GridView) findViewById(getResources().getIdentifier("fcgkkubhdlph", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("wwjgmnjxhsqy", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("rndyxqklocmk", null, getPackageName()));

        // Called last, so subclasses can rely on the content view and the fields above being set.
        initContent();
    }

    protected abstract void initContent();
}
