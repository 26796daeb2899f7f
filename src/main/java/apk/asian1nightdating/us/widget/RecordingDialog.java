/*
 * Runs a voice-clip dialog with two states: a before layout where pressing and holding the press
 * text records, and an after layout that plays the clip and offers reset and confirm. Listener
 * callbacks from the recording timer and the audio player update the duration text and start or
 * stop two frame animations. recordPath and recordSeconds hold the current clip: create, onStop
 * and resetState set them, and a confirm click reports them to the RecordingCallback. Build the
 * dialog through create, which sets the content view that the constructor only inflates.
 */
package apk.asian1nightdating.us.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.customview.AudioPlayerView;
import apk.asian1nightdating.cecommon.utils.PermissionUtils;
import apk.asian1nightdating.cecommon.utils.RecordingTimer;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;

public class RecordingDialog extends Dialog implements View.OnClickListener, View.OnTouchListener,
        AudioPlayerView.AudioStatusListener,
        RecordingTimer.TimerListener {

    private ImageView cancelView;
    private ImageView animLeft;
    private ImageView animRight;
    private TextView durationText;
    private View beforeLayout;
    private View afterLayout;

    private AnimationDrawable leftAnimation;
    private AnimationDrawable rightAnimation;

    private AudioPlayerView audioPlayer;
    private TextView pressText;
    private View contentView;
    private ImageView statusIcon;
    private TextView resetText;
    private TextView confirmText;
    private BaseActivity activity;

    private RecordingTimer recorder;
    private RecordingCallback callback;
    private String recordPath;
    private int recordSeconds;

    public interface RecordingCallback {
        void onRecordingConfirmed(String path, int seconds);
    }

    /**
     * The context must be a BaseActivity, because initViews casts it; any other context throws
     * ClassCastException.
     */
    public RecordingDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    public static RecordingDialog create(Context context, String path, int seconds, boolean fromHistory) {
        RecordingDialog dialog = new RecordingDialog(context, R.style.RecordingView);
        dialog.setContentView(dialog.contentView);

        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        // A null or empty path opens the dialog in the before state with a zero duration.
        if (StringUtils.isNullOrEmpty(path)) {
            dialog.resetState();
        } else {
            // The clip shown is also what a confirm without re-recording reports.
            dialog.recordPath = path;
            dialog.recordSeconds = seconds;
            dialog.showRecording(path, seconds, fromHistory);
        }

        return dialog;
    }

    private void showDuration(int seconds) {
        // Seconds are joined to a suffix made by removing an app string from a literal; the tick
        // and start texts are built the same way.
        String text = seconds + "'curvature'".replace(StringUtils.getAppString(R.string.urqhoznxpfur), "");
        durationText.setText(text);
    }

    private void initViews(Context context) {
        activity = (BaseActivity) context;

        contentView = View.inflate(context, R.layout.bqdxaxuxelih, null);

        cancelView = contentView.findViewById(R.id.recording_view_cancel);

        animLeft = contentView.findViewById(R.id.recording_view_anim_left);
        animRight = contentView.findViewById(R.id.recording_view_anim_right);

        durationText = contentView.findViewById(R.id.recording_view_duration);
        statusIcon = contentView.findViewById(R.id.recording_view_status_icon);
        pressText = contentView.findViewById(R.id.recording_view_press_recording);
        resetText = contentView.findViewById(R.id.recording_view_reset_recording);
        confirmText = contentView.findViewById(R.id.recording_view_confirm_recording);

        beforeLayout = contentView.findViewById(R.id.recording_view_before_layout);
        afterLayout = contentView.findViewById(R.id.recording_view_after_layout);

        audioPlayer = contentView.findViewById(R.id.recording_view_audio_player);
        audioPlayer.setAudioStatusListener(this);

        // The timer reports back through this dialog's listener methods, which is how recording
        // progress reaches the views.
        recorder = new RecordingTimer(context, this);

        pressText.setOnTouchListener(this);
        cancelView.setOnClickListener(this);
        resetText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    private void showRecording(String path, int seconds, boolean fromHistory) {
        // Prepares the player and switches to the after layout without starting playback.
        audioPlayer.prepareAudio(path, fromHistory);
        showDuration(seconds);

        beforeLayout.setVisibility(View.GONE);
        afterLayout.setVisibility(View.VISIBLE);
    }

    private void startAnimations() {
        // Clearing the image lets the animated background show. stopAnimations reverses this by
        // restoring a static image and clearing the background.
        animLeft.setImageDrawable(null);
        animRight.setImageDrawable(null);

        animLeft.setBackgroundResource(R.drawable.ouuackmipget);
        animRight.setBackgroundResource(R.drawable.ouuackmipget);

        // Both backgrounds must be animation lists, because they are cast to AnimationDrawable.
        leftAnimation = (AnimationDrawable) animLeft.getBackground();
        rightAnimation = (AnimationDrawable) animRight.getBackground();

        leftAnimation.start();
        rightAnimation.start();
    }

    private void stopAnimations() {
        // Both fields are null until the first startAnimations, so a stop before any animation has
        // run does nothing.
        if (rightAnimation != null) {
            rightAnimation.stop();
            animRight.setImageResource(R.drawable.recording_g_anim_1);
            animRight.setBackground(null);
        }

        if (leftAnimation != null) {
            leftAnimation.stop();
            animLeft.setImageResource(R.drawable.recording_g_anim_1);
            animLeft.setBackground(null);
        }
    }

    private void resetState() {
        showDuration(0);
        recordPath = "slivers".replace(StringUtils.getAppString(R.string.gpkdxnbqtwcz), "");
        recordSeconds = 0;

        beforeLayout.setVisibility(View.VISIBLE);
        afterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPlaying() {
        startAnimations();
    }

    @Override
    public void onTick(long progress) {
        // progress is in milliseconds and is divided by 1000 with integer division, so 2500 shows
        // as 2.
        String text = progress / 1000L + "''fade (an".replace(StringUtils.getAppString(R.string.zxwdaoykoofb), "");
        durationText.setText(text);
    }

    public void setCallback(RecordingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStop(String path, long duration) {
        recordPath = path;
        // The duration is truncated to whole seconds, so 5999 ms gives 5. The new clip replaces
        // whatever create or a reset stored.
        recordSeconds = (int) (duration / 1000);

        showRecording(path, (int) (duration / 1000), true);
        stopAnimations();
    }

    @Override
    public void onPaused() {
        stopAnimations();
    }

    @Override
    public void onWaiting() {
        stopAnimations();
    }

    @Override
    public void onRecordingStart() {
        String text = "0" + "caution''".replace(StringUtils.getAppString(R.string.gcopckokauzm), "");
        durationText.setText(text);
        startAnimations();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel stops playback and closes the dialog without calling the callback.
            case R.id.recording_view_cancel:
                audioPlayer.stopPlayback();
                dismiss();
                break;

            case R.id.recording_view_reset_recording:
                audioPlayer.stopPlayback();
                resetState();
                break;

            case R.id.recording_view_confirm_recording:
                audioPlayer.stopPlayback();
                // The dialog is dismissed before the callback runs. With no new recording, the
                // callback gets the clip shown (the one the dialog opened with) or, after a reset,
                // the values set by resetState.
                dismiss();

                if (callback != null) {
                    callback.onRecordingConfirmed(recordPath, recordSeconds);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording starts only when the permission check passes.
                if (PermissionUtils.ensureRecordAudioPermission(activity)) {
                    recorder.start();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (DatingApplication.getInstance().hasRecordAudioPermission()) {
                    // On release the timer is stopped only if it has not finished on its own; a
                    // cancel stops it without that check.
                    if (!recorder.isFinished()) {
                        recorder.stop();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (DatingApplication.getInstance().hasRecordAudioPermission()) {
                    recorder.stop();
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
