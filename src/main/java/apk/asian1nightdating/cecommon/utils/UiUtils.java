/*
 * Converts dp to pixels, finds drawable ids by name, and creates, shows and hides dialogs and
 * toasts. Toasts are sent to the main thread when the calling thread has no looper. Dialog show
 * and dismiss are posted to the main looper, so they run after the current main-thread work rather
 * than during the call. Some calls also change static counters and a tag, which are written to the
 * log.
 */
package apk.asian1nightdating.cecommon.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.R;

import java.util.Random;

public class UiUtils {

    private static final String className = UiUtils.class.getSimpleName();

    public static int dipToPx(float dp) {
        // Uses the system resources' density, not the app context's, and truncates the result. At
        // density 2.75, 10 dp gives 27 px, not 28.
        float density = DatingApplication.getAppContext().getResources().getSystem().getDisplayMetrics().density;
        return (int) (density * dp);
    }

    /**
     * Same conversion using the given context's density; the cast drops the fraction, so anything
     * under one pixel becomes 0.
     */
    public static int dipToPx(Context cx, float dp) {
        float density = cx.getResources().getDisplayMetrics().density;
        return (int) (density * dp);
    }

    public static int getDrawableId(Context cx, String name) {
        Resources res = cx.getResources();
        String pkgName = cx.getPackageName();
        // The resource type name is built from a literal minus a resource string. Returns 0 when
        // no drawable has the given name.
        return res.getIdentifier(name, "drawaBlackble".replace(StringUtils.getAppString(R.string.drawa_ble)
                ,""), pkgName);
    }

    public static ProgressDialog createProgressDialog(Context cx) {
        // Building a dialog needs a looper on the current thread, so one is prepared for threads
        // that lack it. The looper is prepared but not started.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        ProgressDialog dialog = new ProgressDialog(cx, R.style.MyTheme);
        logAndAdjust();
        // The dialog cannot be cancelled and has a spinner with no message, so the caller must
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(null);
        return dialog;
    }

    public static void showToastResource(Context pContext, int pResId) {
        // The id is resolved first, and the text goes through showToast so that its looper check
        // applies.
        showToast(pContext, pContext.getString(pResId));
        adjustFlags();
    }

    public static void showDialog(final Dialog dialog) {
        // A null dialog is ignored. The show is posted even when already on the main thread, so it
        // happens later rather than now.
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    public static void showToast(final Context pContext, final String pStr) {
        // Without a looper, the toast is posted to the main thread. With one, it is shown at once
        // on the current thread.
        if (Looper.myLooper() == null) {
            // no looper on this thread, show the toast on the main thread
            android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(pContext, pStr, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        } else {
            Toast toast = Toast.makeText(pContext, pStr, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static int counterA = 70;

    public static void dismissDialog(final Dialog dialog) {
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    private static int magicE = 57;

    public static void adjustCounters() {
        counterA += 91;
        sizeCounter += 89;
        sizeCounter -= 29;
        if (sizeCounter % 43 == 0) {
            retryCount -= 29;
            counterA += 45;
            randomTag = "jhvqgjvqjidc" + new Random().nextInt();
            randomTag = "dhdmozgoeiof" + new Random().nextInt();
        }
    }

    public static String randomTag = "jcioaapddstq";
    public static int sizeCounter = 27;

    private static int retryCount = 63;

    private static String textD = "wxjnplscdzlo";

    public static void adjustFlags() {
        retryCount += 70;
        retryCount += 85;
        if (retryCount % 61 == 0) {
            sizeCounter -= 100;
        }
    }

    public static void logAndAdjust() {
        Log.i("mqtehdrrnmwz", randomTag + "gxsatynrxfta");
        retryCount -= 40;
        if (retryCount % 60 == 0) {
            retryCount += 91;
            randomTag = "pmaxoyibrats" + new Random().nextInt();
        }
    }
}
