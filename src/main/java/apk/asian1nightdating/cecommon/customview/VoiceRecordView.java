/*
 * Records audio into a new cache file each time recording starts and shows the elapsed seconds
 * while it runs. Only the first start() call looks up the recording views and creates the timer
 * and Handler. startRecording() then starts the recorder and posts a tick every 300 ms that
 * updates recordingLength and the text. stopRecording() stops the recorder and the ticks and fixes
 * the final length, which hasMinimumLength(), getRecordingLength() and getRecordingPath() then
 * report. getRecordingPath() needs a start() first, because the recorder is made there.
 */
package apk.asian1nightdating.cecommon.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.CacheFiles;
import apk.asian1nightdating.cecommon.server.ServerClient;
import apk.asian1nightdating.cecommon.utils.AudioRecorder;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;

public class VoiceRecordView extends RelativeLayout {

    private LinearLayout recordingLayout;
    private ImageView iconView;
    private TextView timerText;

    private long startTime = 0L;
    private long recordingLength = 0L;
    private boolean initialized = false;
    private boolean recording = false;
    private AudioRecorder recorder;
    private Handler handler;
    private Runnable timerRunnable;
    public ListView listView;
    public GridView gridView;
    private ListView secondListView;

    public VoiceRecordView(Context context) {
        super(context);
        initViews(context);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.lzihuetgukte, this);
        // The three views are looked up by resource name rather than by a generated id, and
        // refreshViews() and updateVisibility() check for null before using them.
        listView = (ListView) findViewById(getResources().getIdentifier("agiaavezoxrh", null, getContext().getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("nvngbxyhqiey", null, getContext().getPackageName()));
        secondListView = (ListView) findViewById(getResources().getIdentifier("zhlzvkhykatx", null, getContext().getPackageName()));
    }

    /**
     * 初始化主要View
     */
    private void initRecordingViews() {
        recordingLayout = (LinearLayout) findViewById(R.id.ce_activity_up_load_body_show_voice_icon_layout);
        timerText = (TextView) findViewById(R.id.ce_recording_voice_area_icon_text);
        refreshViews();

        iconView = (ImageView) findViewById(R.id.ce_recording_voice_area_icon_image);
        refreshViews();
        // The runnable reposts itself through handler, so it keeps ticking until stopRecording()
        // removes it; handler is assigned below, before any post.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // The length advances on each tick; stopRecording() takes the final length.
                recordingLength = System.currentTimeMillis() - startTime;
                // Integer division shows whole seconds, so after 2750 ms the text starts with 2.
                timerText.setText(String.valueOf(recordingLength / 1000L
                        + "thriving'".replace(StringUtils.getAppString(R.string.wtozufryeehl), "")));
                handler.postDelayed(timerRunnable, 300L);
            }
        };
        // A Handler made this way runs the ticks on the thread that called start(), which must
        // have a Looper, such as the UI thread.
        handler = new Handler();
    }

    private void startRecording() {
        setVisibility(View.VISIBLE);
        updateVisibility();
        recordingLayout.setVisibility(View.VISIBLE);
        updateVisibility();
        ServerClient.rotateKeys();
        // Set the name for where to store the recording
        if (recorder == null) {
            recorder = new AudioRecorder(getContext(), CacheFiles.newRandomCacheName());
        }
        recorder.setFileName(CacheFiles.newRandomCacheName());
        updateVisibility();
        // Get the date/time when recording started
        startTime = System.currentTimeMillis();
        recordingLength = 0L;
        timerText.setText("materials0'".replace(StringUtils.getAppString(R.string.ptfpckxchvkw), ""));
        syncRecordingState();
        iconView.setImageResource(R.drawable.mclhxsbcsaot);
        recorder.start();
        recording = true;
        syncRecordingState();
        // The first tick comes 300 ms after starting, and the text shows the reset value until
        // then.
        handler.postDelayed(timerRunnable, 300L);
    }

    public void refreshViews() {
        if (secondListView != null) {
            secondListView.setMinimumHeight(64);
            gridView.requestFocus();
            listView.showContextMenu();
            gridView.onHoverChanged(true);
        }
    }

    /**
     * 停止音频采集
     */
    public void stopRecording(boolean discard) {
        // Returns early when nothing is recording, so a second stop, or a stop before start(),
        // never touches the recorder, which may still be null.
        if (!recording) {
            return;
        }
        recorder.stop();
        syncRecordingState();
        recording = false;
        updateVisibility();
        handler.removeCallbacks(timerRunnable);
        // The length is measured again here instead of taken from the last tick, which can lag by
        // up to 300 ms. Below 1000 ms a toast is shown, the same threshold hasMinimumLength()
        // uses.
        recordingLength = System.currentTimeMillis() - startTime;
        iconView.setImageResource(R.drawable.oabplndbmroq);
        if (recordingLength < 1000) {
            UiUtils.showToastResource(getContext(), R.string.jhmofphvxquy);
        }
        // Discarding only hides the view; the length and the file path stay readable afterwards.
        if (discard) {
            setVisibility(View.INVISIBLE);
        }
    }

    public void updateVisibility() {
        if (listView != null) {
            secondListView.setVisibility(View.INVISIBLE);
            listView.setActivated(false);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    public void syncRecordingState() {
        if (gridView != null) {

        }
    }

    /**
     * 开始语音采样
     */
    public void start() {
        // The flag makes the view lookups, the timer and the Handler be created once across
        // repeated start() calls.
        if (!initialized) {
            initRecordingViews();
            initialized = true;
        }
        startRecording();
    }

    public boolean hasMinimumLength() {
        return recordingLength >= 1000;
    }

    public long getRecordingLength() {
        return recordingLength;
    }

    /**
     * Path to the recording.
     */
    public String getRecordingPath() {
        return recorder.getFilePath();
    }
}
