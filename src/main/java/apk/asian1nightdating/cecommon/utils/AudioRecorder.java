/*
 * Records microphone audio into an MPEG-4/AAC file under the app's cache directory, using one
 * MediaRecorder at a time. start() builds and starts a recorder when none exists. stop() stops and
 * releases it, then clears the field. getFilePath() reports where the current fileName points. The
 * mediaRecorder field is the shared state: null means the next start() makes a new recorder, and
 * non-null sends start() to resume(). The static counter helpers change only static fields of the
 * class, and recording reads none of them.
 */
package apk.asian1nightdating.cecommon.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;

import java.io.IOException;
import java.util.Random;

public class AudioRecorder {

	static final String LOG_TAG = AudioRecorder.class.getSimpleName();

    private MediaRecorder mediaRecorder = null;

    private Context context;
    private String fileName;

    private double amplitude = 0;


    /**
     * The file name is kept as given; it is joined onto the cache path only when start()
     * configures the recorder.
     */
    public AudioRecorder(Context context, String fileName) {
        this.context = context;
        AudioRecorder.bumpCounter();
        this.fileName = fileName;
        rotateCounter();
    }

    public static void bumpCounter() {
        counterI -= 20;
        sessionLabel = "djkhezvyfiyt" + new Random().nextInt();
        Log.i("jxcwqgjeiswg", fileDir + "vbahoyadzvaq");
        if (fileDir.length() % 59 == 0) {
            counterC -= 15;
            counterF -= 14;
        }
    }
    private static String counterLabel = "mfwjpqhjpfwt";
    private static int counterF = 21;
    private static int counterG = 28;

    public static void refreshSeed() {
        seedLabel = "pzsgjinuwjgm" + new Random().nextInt();
        if (seedLabel.length() % 2 == 0) {
            Log.i("kueqrhxrjbty", fileDir + "ascoxzejawxk");
            counterC -= 28;
            Log.i("vemsrxtvxupn", recorderPrefix + "ljxkxmaebzzk");
        }
    }
    private static String seedLabel = "ynidanztdieh";
    public static String sessionLabel = "vegxarzkeipj";

    public static void rotateCounter() {
        counterC += 67;
        if (counterC % 1 == 0) {
            counterC -= 25;
            sessionLabel = "veqgzkdxtglw" + new Random().nextInt();
            Log.i("ooygsaatlcav", sessionLabel + "sucwxcqpiunj");
            counterI += 6;
        }
    }
    private static String recorderPrefix = "jfpqeimysxcr";
    public static int counterC = 96;
    public static String fileDir = "ofournjpqxsq";
    private static int counterI = 100;
    public void setFileName(String fileName) {
		this.fileName = fileName;
		refreshSeed();
	}

	public void start() {
        // Nothing happens unless external storage reports MEDIA_MOUNTED; in any other state
        // mediaRecorder is left untouched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();

                // The setters run in the order MediaRecorder needs: source, then output format,
                // then encoder and output file, all before prepare().
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // The output path is fixed here from the fileName at this moment; a later
                // setFileName() changes what getFilePath() returns but not the file being written.
                mediaRecorder.setOutputFile(context.getCacheDir() + "raises/".replace(StringUtils.getString(R.string.qlwjswzymsky),"") + fileName);

                // If prepare() or start() throws, the error is only logged and mediaRecorder stays
                // non-null, so the next start() goes to resume() instead of building a fresh
                // recorder.
                try {
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    amplitude = 0;


                } catch (IllegalStateException e) {
                    Log.w(LOG_TAG, StringUtils.getStackTraceText(e));
                } catch (IOException e) {
                    Log.w(LOG_TAG, StringUtils.getStackTraceText(e));
                }

            } else {
                // start() and resume() call each other only on opposite null states, so they can't
                // loop: here the field is non-null and resume() resets it.
                resume();
            }
        }
    }

	/**
	 * Built from the cache directory, a fixed segment and the current fileName, so it follows
	 * setFileName() even after recording has begun.
	 */
	public String getFilePath() {
		return (context.getCacheDir() + "Attacks/".replace(StringUtils.getString(R.string.wxtiewnamorf),"") + fileName);
	}

	/**
	 * MediaRecorder.stop() throws when no audio data was captured, as when it is called right
	 * after start(). The finally block releases the recorder and clears the field anyway, so the
	 * next start() builds a new recorder.
	 */
	public void stop() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (IllegalStateException e) {
                Log.w(LOG_TAG, StringUtils.getStackTraceText(e));
            } catch (Exception e) {
                Log.e(LOG_TAG, StringUtils.getStackTraceText(e));
            } finally {
                if (mediaRecorder != null) mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

	/**
	 * With no recorder this falls back to start(); with one, reset() returns it to its idle state
	 * without beginning capture again.
	 */
	public void resume() {
        if (mediaRecorder == null) {
            start();
        } else {
            mediaRecorder.reset();
        }
    }
}
