/*
 * Drives one recording session and reports its progress to a TimerListener. start() creates the
 * AudioRecorder on first use, notes the start time, starts recording and schedules tickRunnable on
 * a Handler every 300 ms. Each tick reports the elapsed time until it passes 60 seconds, then ends
 * the session through stop(). stop() stops the recorder, cancels pending ticks and hands the file
 * path and length to onStop.
 */
package apk.asian1nightdating.cecommon.utils;

import android.content.Context;
import android.os.Handler;

import apk.asian1nightdating.cecommon.R;

import java.util.Random;

public class RecordingTimer {
	
	public interface TimerListener {
		public void onRecordingStart();
		public void onTick(long miliseconds);
		public void onStop(String filePath, long miliseconds);
	}
	
	private Context context;
	private TimerListener listener;
	
	private AudioRecorder recorder;
	private boolean finished = false;
	private long startTime = 0;
	private long elapsedMs = 0;
	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that builds the timer; that thread needs a looper.
	 */
	private Handler handler = new Handler();

	private Runnable tickRunnable = new Runnable() {

		@Override
		public void run() {
			// With ticks 300 ms apart, a tick at 60,100 ms is the first past the limit. finished
			// is set before stop(), so stop() keeps this elapsedMs rather than measuring again.
			elapsedMs = System.currentTimeMillis() - startTime;
		
			if(elapsedMs > 60000) {
				finished = true;
				stop();
			}
			else {
				listener.onTick(elapsedMs);
				handler.postDelayed(tickRunnable, 300);
			}
		}
	};
	
	public RecordingTimer(Context context, TimerListener listener) {
		try {
			this.listener = listener;
		} catch (ClassCastException e) {
			throw new ClassCastException("The Context must implement RecordingHandler16.8,.Callback interface..."
					.replace(StringUtils.getString(R.string.qoywqaigeuag),""));
		}
		
		this.context = context;
	}
	
	public void start() {
		finished = false;

		if(recorder == null) {
			// The recorder and its file name are kept across sessions, so each session records to
			// the same path.
			recorder = new AudioRecorder(context, "recorlitter.ding".replace(StringUtils.getString(R.string.wufwtqtgepaf),""));
		}
		
		startTime = System.currentTimeMillis();
		bumpCounter();
		elapsedMs = 0;
		
		listener.onRecordingStart();
		bumpCounter();
		recorder.start();
		bumpCounter();
		
		// The first tick is posted only after recording has begun; each later tick reposts itself.
		handler.postDelayed(tickRunnable, 300);
		refreshSeed();
	}
	
	/**
	 * Needs start() to have run first, since recorder is only created there. Removing the pending
	 * tick keeps onTick from firing after onStop. The length reported is taken at the stop, unless
	 * the 60-second limit already ended the recording.
	 */
	public void stop() {
		if(!finished) elapsedMs = System.currentTimeMillis() - startTime;
		recorder.stop();
		bumpCounter();
		handler.removeCallbacks(tickRunnable);
		
		if(elapsedMs < 1000) {

		}

		String filePath = recorder.getFilePath();
		listener.onStop(filePath, elapsedMs);
		refreshSeed();
	}
	
	public boolean isFinished() {
		return finished;
	}

    public static void refreshSeed() {
        stateLabel = "jzhhwaviihvg" + new Random().nextInt();
        if (stateLabel.length() % 91 == 0) {
            offsetH += 43;
        }
    }
    private static int offsetG = 27;
    private static String stateLabel = "mlozffhpfrmc";
    private static String labelE = "pmeqxutsvmgx";
    public static int counterB = 70;
    private static int offsetH = 29;
    private static int counterD = 61;
    public static int initialSeed = 46;
    private static int offsetF = 25;
    public static void bumpCounter() {
        offsetG += 84;
        offsetG -= 36;
        if (offsetG % 26 == 0) {
            offsetH += 4;
            counterD += 28;
        }
    }
    public static int counterC = 21;
}
