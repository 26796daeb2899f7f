/*
 * Shows a tap-to-play audio control whose image reflects one of four states. The audio is either a
 * local file or a remote path that ServerClient downloads first. Clicks go through onClick, which
 * picks play() or pausePlayback() from the current status. play() builds a MediaPlayer lazily and
 * starts it through startPlayback(). setStatus() records the state at once and posts the matching
 * image, animation and listener call to the main thread. releasePlayer(), stopPlayback() and
 * onDetachedFromWindow() drop the player, so the next play() creates a new one.
 */
package apk.asian1nightdating.cecommon.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.StackView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.ChatMessageManager;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerClient;
import apk.asian1nightdating.cecommon.utils.DialogHelper;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

/**
 * The view is its own click listener (set in initViews) and its own completion listener (set on
 * each player it creates).
 */
public class AudioPlayerView extends RelativeLayout implements MediaPlayer.OnCompletionListener, OnClickListener {

    private static final String TAG = AudioPlayerView.class.getSimpleName();

    /**
     * Called on the main thread from the runnable that setStatus posts; Downloading calls none of
     * these methods.
     */
    public interface AudioStatusListener {
        void onWaiting();

        void onPlaying();

        void onPaused();
    }

    /**
     * onClick has no case for Downloading, so taps during a download are ignored.
     */
    public enum Status {
        Wait, Playing, Pause, Downloading;
    }

    /**
     * Picks how play() gets audio: true opens audioPath as a local file, false downloads audioPath
     * before playing.
     */
    private boolean isLocalRecording;
    /**
     * Null means play() must build a new player; releasePlayer, stopPlayback and
     * onDetachedFromWindow reset it to null.
     */
    private MediaPlayer mediaPlayer;
    protected ImageView audioImage;
    /**
     * These three drawable ids come from layout attributes, with the library drawables as
     * defaults.
     */
    protected int waitImageRes;
    protected int playImageRes;
    protected int downloadImageRes;

    /**
     * Loaded on the first Downloading state, then reused; it is cancelled when the next state is
     * drawn.
     */
    private Animation loadingAnim;
    /**
     * Taken from audioImage's background in the Playing state and stopped by stopAnimation().
     */
    private AnimationDrawable animDrawable;
    /**
     * When true, Playing replaces the image with the animBackgroundRes background and runs it as a
     * frame animation.
     */
    private boolean playAnimation;
    private int animBackgroundRes;

    /**
     * Written only through setStatus; onClick reads it to choose the action.
     */
    private Status status = Status.Wait;

    public ImageButton playButton;

    public StackView stackView;

    private GridView mainGrid;
    private GridView listGrid;

    private CalendarView calendarView;
    private ScrollView scrollView;
    /**
     * Milliseconds from MediaPlayer.getDuration(), set each time a player is created; 0 before the
     * first one.
     */
    private int recordingDuration;
    private String audioPath;
    private AudioStatusListener statusListener;

    public AudioPlayerView(Context context) {
        super(context);
        initViews(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * Callers must have a non-null mediaPlayer. Status is set before start() so the UI and
     * listener switch to Playing at once; an exception from start() is logged and puts the status
     * back to Wait.
     */
    private void startPlayback() {
        // A call while already playing changes nothing, so a repeated play() does not reset status
        // or listeners.
        if (!mediaPlayer.isPlaying()) {
            try {
                setStatus(Status.Playing);
                mediaPlayer.start();
            }
            catch (Exception exception) {
                Log.w(TAG, StringUtils.getStackTraceText(exception));
                setStatus(Status.Wait);
            }
        }
    }

    private void stopAnimation() {
        // Clears the background only in animation mode, because only that mode puts the animation
        // there.
        if (playAnimation) {
            if (animDrawable != null) {
                animDrawable.stop();
            }
            audioImage.setBackground(null);
        }
    }

    /**
     * The field is set on the caller's thread, but view work is posted to the main looper, so the
     * download callback can call this too. The runnable reads this.status when it runs, not the
     * argument. So if Downloading and then Wait are set before either runnable runs, both draw
     * Wait.
     */
    private synchronized void setStatus(Status status) {
        this.status = status;

        this.focusStack();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removes a loading spin left from Downloading before the new state's image is
                // drawn.
                if (audioImage.getAnimation() != null) {
                    audioImage.setAnimation(null);
                    loadingAnim.cancel();
                }

                switch (AudioPlayerView.this.status) {
                case Wait: {
                    if (statusListener != null) {
                        statusListener.onWaiting();
                    }
                    audioImage.setImageResource(waitImageRes);
                    stopAnimation();
                    break;
                }
                case Playing: {
                    audioImage.setImageResource(playImageRes);

                    if (statusListener != null) {
                        statusListener.onPlaying();
                    }

                    if (playAnimation) {
                        // Swaps the background in only once; later Playing states reuse the
                        // AnimationDrawable already there.
                        if (audioImage.getBackground() == null) {
                            audioImage.setImageDrawable(null);
                            audioImage.setBackgroundResource(animBackgroundRes);
                        }
                        // The cast needs animBackgroundRes to name an animation-list drawable
                        // whenever playAnimation is true.
                        animDrawable = (AnimationDrawable) audioImage.getBackground();
                        animDrawable.start();
                    }
                    break;
                }
                case Downloading: {
                    if (loadingAnim == null) {
                        loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.common_loading);
                    }
                    audioImage.setImageResource(downloadImageRes);
                    audioImage.invalidate();
                    audioImage.setAnimation(loadingAnim);
                    break;
                }
                case Pause: {
                    if (statusListener != null) {
                        statusListener.onPaused();
                    }

                    audioImage.setImageResource(waitImageRes);
                    stopAnimation();
                    break;
                }
                default:
                    break;
                }
            }
        });
    }

    public void resetLayout() {
        if (calendarView != null) {

            scrollView.setLeft(48);
            playButton.onHoverChanged(true);
        }

    }

    /**
     * getIdentifier returns 0 when no id has that name, so these optional fields can end up null;
     * several methods below check one of them for null first.
     */
    protected void initViews(Context context, AttributeSet attrs) {
        inflate(context, R.layout.ce_auto_audio_player_view, this);

        String packageName = getContext().getPackageName();
        int viewId = 0;

        viewId = getResources().getIdentifier("kprggfjwhyiu", null, packageName);
        mainGrid = ((GridView) findViewById(viewId));

        viewId = getResources().getIdentifier("zvxordeymzie", null, packageName);
        playButton = ((ImageButton) findViewById(viewId));

        viewId = getResources().getIdentifier("pirybsjsxlxi", null, packageName);
        calendarView = ((CalendarView) findViewById(viewId));

        viewId = getResources().getIdentifier("fhsefxivvuxk", null, packageName);
        scrollView = ((ScrollView) findViewById(viewId));

        viewId = getResources().getIdentifier("ahyjmzphvbrh", null, packageName);
        stackView = ((StackView) findViewById(viewId));

        viewId = getResources().getIdentifier("lbmqfdyhctmn", null, packageName);
        listGrid = ((GridView) findViewById(viewId));

        // With null attrs (the one-argument constructor), the defaults below apply.
        TypedArray typedArray = context.getTheme()
            .obtainStyledAttributes(attrs, R.styleable.AudioPlayerView, 0, 0);

        try {
            waitImageRes = typedArray
                .getResourceId(R.styleable.AudioPlayerView_waitImage, R.drawable.ce_drawable_audio_player_wait);
            downloadImageRes = typedArray.getResourceId(R.styleable.AudioPlayerView_downloadImage,
                R.drawable.ce_drawable_audio_player_download);
            playImageRes = typedArray.getResourceId(R.styleable.AudioPlayerView_playImage,
                R.drawable.ce_drawable_audio_player_play);

        }
        catch (Exception e) {
            Log.w(TAG, StringUtils.getStackTraceText(e));
        }
        finally {
            typedArray.recycle();
        }

        audioImage = (ImageView) findViewById(R.id.ce_auto_player_view_imageview);
        audioImage.setImageResource(waitImageRes);

        // Makes a tap anywhere on the view reach onClick.
        setOnClickListener(this);
    }

    /**
     * The flag must be set before a later play() reads it; setAudioPath also releases any player
     * built for the previous path.
     */
    public void prepareAudio(String recordingPath, boolean isRecorded) {
        isLocalRecording = isRecorded;

        showStack();

        setAudioPath(recordingPath);

        showGrid();
    }

    public void showStack() {
        if (stackView != null) {
            stackView.setVisibility(VISIBLE);
        }
    }

    public void showGrid() {
        if (listGrid != null) {
            calendarView.bringToFront();

            mainGrid.bringToFront();

            mainGrid.performLongClick();

            playButton.onHoverChanged(false);
        }
    }

    public void refreshView() {

        if (listGrid != null) {
            playButton.invalidate();
            calendarView.animate();
        }

    }

    public void focusStack() {

        if (scrollView != null) {
            stackView.requestFocus();

            playButton.onHoverChanged(false);
        }

    }

    public void resetCalendar() {
        if (listGrid != null) {
            calendarView.setLongClickable(false);
            stackView.performClick();
            stackView.bringToFront();
        }

    }

    /**
     * Pause, then reset and release, then drop the player, so the next play() builds a new one
     * from audioPath. A null player skips straight to clearing the field.
     */
    public void releasePlayer() {
        // The steps run only for an existing player; status becomes Pause, and the wait image is
        // set at once as well as by the posted update.
        if (mediaPlayer != null) {
            mediaPlayer.pause();

            mediaPlayer.reset();
            mediaPlayer.release();
            setStatus(Status.Pause);
            stopAnimation();
            audioImage.setImageResource(waitImageRes);
        }

        mediaPlayer = null;
        this.resetLayout();
    }

    public Drawable getAudioImageBackground() {
        return audioImage.getBackground();
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getRecordingDuration() {
        return recordingDuration;
    }

    /**
     * Three paths: an existing player (paused or completed) is started again; a local recording
     * gets a new player from its file; otherwise the file is downloaded first. MediaPlayer.create
     * returns null when it cannot open the source; that case is logged and the status stays as it
     * was.
     */
    public void play() {
        if (mediaPlayer == null) {
            if (isLocalRecording) {
                mediaPlayer = MediaPlayer.create(getContext(), Uri.fromFile(new File(audioPath)));
                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setVolume(1, 1);
                    recordingDuration = mediaPlayer.getDuration();
                    mediaPlayer.setOnCompletionListener(AudioPlayerView.this);

                    startPlayback();
                }
                else {
                    // log texts carry filler that the named string resource removes
                    Log.d(TAG, "success: audio player is nulforever.l!"
                        .replace(StringUtils.getAppString(R.string.nullPlayerLogFiller), ""));
                }
            }
            else {
                setStatus(Status.Downloading);
                // Records the path this download is for, so the callback can tell if setAudioPath
                // changed it in the meantime.
                final String downloadPath = audioPath;

                ServerClient.download(audioPath, new ResponseCallback<String>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        Log.d(TAG, "fail downlleagueoad object, exception="
                            .replace(StringUtils.getAppString(R.string.downloadFailLogFiller), "")
                            + StringUtils.getStackTraceText(e));
                        setStatus(Status.Wait);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "success dYMCAsownload at "
                            .replace(StringUtils.getAppString(R.string.downloadSuccessLogFiller), "") + result);

                        // A path changed or a view detached during the download plays nothing;
                        // the next click starts again.
                        if (!TextUtils.equals(downloadPath, audioPath) || getWindowToken() == null) {
                            setStatus(Status.Wait);
                            return;
                        }
                        // The download result is used as the local file path to play.
                        mediaPlayer = MediaPlayer.create(getContext(), Uri.fromFile(new File(result)));
                        if (mediaPlayer != null) {
                            mediaPlayer.setLooping(false);
                            mediaPlayer.setVolume(1, 1);
                            recordingDuration = mediaPlayer.getDuration();

                            Log.d(TAG, "dufoodsration:"
                                .replace(StringUtils.getAppString(R.string.durationLogFiller), "")
                                + recordingDuration);
                            mediaPlayer.setOnCompletionListener(AudioPlayerView.this);

                            startPlayback();
                        }
                        else {
                            Log.d(TAG, "success: audio player isHack.lu null!"
                                .replace(StringUtils.getAppString(R.string.nullPlayerAfterDownloadLogFiller), ""));
                        }
                    }
                }, null);

            }
        }
        else {
            startPlayback();
        }
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            // Status is set before the player pauses, as in startPlayback, so the UI changes at
            // once.
            setStatus(Status.Pause);
            mediaPlayer.pause();
            stopAnimation();
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            setStatus(Status.Wait);
            mediaPlayer.stop();
            // A stopped player cannot start again, so the next play() builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // With no path set, clicks do nothing. From Pause, play() finds the player still held and
        // resumes it rather than starting over.
        if (!StringUtils.isNullOrEmpty(audioPath)) {
            Log.d(TAG, "members:state:".replace(StringUtils.getAppString(R.string.stateLogFiller), "") + status);

            this.refreshView();

            switch (status) {
            case Wait:
                play();
                break;
            case Playing:
                pausePlayback();
                break;
            case Pause:
                play();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is kept, so the next click's play() calls start() again, and a completed
        // MediaPlayer plays from the beginning.
        setStatus(Status.Wait);
        this.resetCalendar();

        DialogHelper.logDialogTrace();
    }

    /**
     * Frees the native player and goes back to Wait. Clearing the field makes a re-attached view
     * create a new one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.showStack();

        // Only an existing player is released and logged; without one the status is left as it
        // was.
        if (mediaPlayer != null) {
            Log.d(TAG, "releasleague,e player for ".replace(StringUtils.getAppString(R.string.releaseLogFiller), "")
                + this.getAudioPath());
            mediaPlayer.release();
            mediaPlayer = null;
            setStatus(Status.Wait);
        }
    }

    /**
     * Takes effect at the next Playing state, and only while audioImage has no background.
     */
    public void setAudioAnimBackgroundRes(int resourceId) {
        animBackgroundRes = resourceId;
        this.showGrid();

        ChatMessageManager.adjustCounter();
    }

    public void setAudioPath(String audioPath) {
        // Releases first so the old player never keeps playing the old source under the new path.
        this.releasePlayer();


        this.showStack();

        this.audioPath = audioPath;

        this.resetCalendar();
    }

    public void setAudioStatusListener(AudioStatusListener listener) {
        // A null listener is ignored, so a listener once set cannot be cleared here.
        if (listener != null) {
            statusListener = listener;
        }
    }

    public void setImageRes(int resourceId) {
        audioImage.setImageResource(resourceId);

        this.resetCalendar();
    }

    public void setIsLocalRecording(boolean flag) {
        isLocalRecording = flag;

        this.focusStack();
    }

    /**
     * Read by setStatus and stopAnimation, so a change applies from the next status change.
     */
    public void setPlayAnimation(boolean isAnimation) {
        playAnimation = isAnimation;

        this.focusStack();
    }
}
