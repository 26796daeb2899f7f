/*
 * Keeps the single Application instance for static access and, in onCreate, sets up the cookie
 * store, crash handler, image loader and activity tracking. It also runs a message poll loop on
 * the main looper. startPolling posts pollTask at once, and pollMessages asks MessageService for
 * messages after MessageManager's largest id and hands any result to MessageManager. After a reply
 * or a failure it posts the next poll one pollInterval later. The fetching flag tells
 * setPollInterval whether a poll is waiting, and so can be moved, or is under way. ActivityTracker
 * keeps the live activities and the current one for finishAllActivities and getCurrentActivity.
 */
package apk.asian1nightdating.cecommon;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.utils.CrashHandler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: reachable from anywhere once it is created.
 */
public class DatingApplication extends Application {
    /**
     * Null until onCreate runs, so getAppContext throws a NullPointerException if it is called
     * earlier.
     */
    private static DatingApplication instance;

    public static DatingApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the rest of setup so that code run by the later steps can
        // already use getInstance.
        instance = this;
        // ServerClient's client keeps the login's session cookie through this default handler.
        CookieHandler.setDefault(new CookieManager());
        CrashHandler.getInstance().install(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /** As BaseActivity.registerReceiver: receivers keep the exported behaviour they had before Android 14. */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API level 33 (TIRAMISU) the exported flag is passed explicitly; older levels use
        // the two-argument form, which takes no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    /** Message polling: the default pace, and the faster one while a chat is open. */
    static final long DEFAULT_POLL_INTERVAL = 30000;
    static final long FAST_POLL_INTERVAL = 5000;

    /**
     * Every poll runs on the main thread, whichever thread the reply callback posts the next one
     * from.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the reply callbacks and setPollInterval both read and write these fields
     * and may run on different threads.
     */
    private volatile long pollInterval = DEFAULT_POLL_INTERVAL;
    private volatile boolean polling;
    /**
     * True from the moment a request is sent until its reply or failure arrives; no pollTask is
     * queued during that time.
     */
    private volatile boolean fetching;
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollMessages();
        }
    };

    /**
     * Starts asking the server for the messages after MessageManager's largest message id, now and
     * then again one interval after each reply. A second call changes nothing.
     */
    public void startPolling() {
        if (!polling) {
            polling = true;
            // A delay of 0 makes the first fetch run as soon as the main looper reaches it.
            schedulePoll(0);
        }
    }

    private void pollMessages() {
        // This is set before the request, so a setPollInterval call during the fetch only stores
        // the interval and does not queue a second poll next to this one.
        fetching = true;
        // The largest id is read when the request is sent, so only messages newer than those
        // already held come back.
        MessageService.fetchMessagesAfter(MessageManager.getInstance().getMaxMessageId(), new ResponseCallback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                fetching = false;
                // A null list adds nothing, but the loop still goes on.
                if (messages != null) {
                    MessageManager.getInstance().addMessages(messages);
                }
                // pollInterval is read when the reply arrives, so an interval changed during the
                // fetch takes effect here.
                schedulePoll(pollInterval);
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                fetching = false;
                // A failure reschedules at the same pace, so one failed request does not stop
                // polling; there is no back-off.
                schedulePoll(pollInterval);
            }
        }, null);
    }

    private void schedulePoll(long delay) {
        // Removing first keeps at most one pollTask queued, so a reschedule replaces the waiting
        // poll instead of adding another.
        pollHandler.removeCallbacks(pollTask);
        pollHandler.postDelayed(pollTask, delay);
    }

    /** A waiting poll is moved to the new interval; one under way keeps it for the next. */
    private void setPollInterval(long interval) {
        pollInterval = interval;
        // Before startPolling the interval is only stored. While a poll is waiting, it is moved:
        // for example, if a 30000 ms wait is running and useFastPollInterval is called, the next
        // poll runs 5000 ms after this call, not after the last reply.
        if (polling && !fetching) {
            schedulePoll(interval);
        }
    }

    public void useFastPollInterval() {
        setPollInterval(FAST_POLL_INTERVAL);
    }

    public void useDefaultPollInterval() {
        setPollInterval(DEFAULT_POLL_INTERVAL);
    }

    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed by ActivityTracker.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private boolean active;
    private boolean loggingEnabled = true;

    /** The activity last resumed and not yet destroyed, or null. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void finishAllActivities() {
        // A copy is walked so that removals made through onActivityDestroyed cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public boolean hasRecordAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void setAppVersion(CoreEnums.AppVersion appVersion) {
        // This writes the static AppConfig field, so the variant changes for the whole process.
        AppConfig.appVersion = appVersion;
    }

    /**
     * Registered in onCreate; only the create, resume and destroy callbacks update state.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            // The current activity is cleared only when the destroyed one is current, because
            // another activity may already have resumed and taken its place.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
