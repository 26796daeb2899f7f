/*
 * Guards two screens with runtime permissions: the chat's voice input needs the microphone, and
 * the image picker needs storage plus camera. Each screen calls its request method and later
 * passes the system's permission answer to the matching handle method, which runs the guarded
 * action only when every permission in the set is granted. Separate request codes keep the two
 * answers apart. The static refusedBy reference is the only state kept between calls.
 */
package apk.asian1nightdating.cecommon.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import apk.asian1nightdating.cecommon.ui.activity.chat.ChatActivity;
import apk.asian1nightdating.cecommon.ui.activity.photo.ImageSelectActivity;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

/**
 * Runtime permission dispatch for the screens that need one, in the shape of PermissionsDispatcher's
 * generated code: check, show the screen's rationale where the system asks for one, request, and run
 * the guarded method once everything is granted.
 */
public final class PermissionHelper {

    /**
     * On API 33 and up the storage permission is READ_MEDIA_IMAGES, from API 29 it is
     * READ_EXTERNAL_STORAGE, and below that WRITE_EXTERNAL_STORAGE; the set is chosen once, when
     * the class loads.
     */
    private static final int REQUEST_IMAGE_GRID = 0;

    // Storage (under its name for the running system) and camera, for the image grid and its camera cell.
    private static final String[] PERMISSION_IMAGE_GRID = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}
            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
            : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    // The picker asks on every resume; a screen that was refused is not asked again, or a permanent
    // refusal would answer at once and resume it into a new request without end.
    private static WeakReference<ImageSelectActivity> refusedBy = new WeakReference<>(null);

    /**
     * Distinct from REQUEST_IMAGE_GRID, so handleResult and handlePermissionResult each act only
     * on the answer to their own request.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    // The microphone, for the chat's voice input.
    private static final String[] PERMISSION_RECORD_AUDIO = new String[]{Manifest.permission.RECORD_AUDIO};

    private PermissionHelper() {
    }

    /** Switches the chat to voice input when the microphone is granted, else asks for it. */
    public static void requestPermission(ChatActivity target) {
        // Already granted: switch at once with no dialog. Otherwise the switch waits for
        // handleResult.
        if (hasPermissions(target, PERMISSION_RECORD_AUDIO)) {
            target.resetInput();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_RECORD_AUDIO, REQUEST_RECORD_AUDIO);
        }
    }

    /** The answer to requestPermission's request: voice input once the microphone is granted. */
    public static void handleResult(ChatActivity target, int requestCode, int[] grantResults) {
        // A refusal or a cancelled request does nothing here, so the chat keeps its current input
        // mode until requestPermission is called again.
        if (requestCode == REQUEST_RECORD_AUDIO && allGranted(grantResults)) {
            target.resetInput();
        }
    }

    /** Loads the image grid when storage and camera are granted, else asks for them. */
    public static void checkPermissions(ImageSelectActivity target) {
        // Granted means load the grid at once. Otherwise ask, unless this same activity instance
        // was already refused.
        if (hasPermissions(target, PERMISSION_IMAGE_GRID)) {
            target.refreshImageGrid();
        } else if (refusedBy.get() != target) {
            // When the system wants a rationale for any permission in the set, the screen shows
            // it, and the request is sent only if the user goes on through
            // ImageGridRequest.proceed.
            if (shouldShowRationale(target, PERMISSION_IMAGE_GRID)) {
                target.showRationale(new ImageGridRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_IMAGE_GRID, REQUEST_IMAGE_GRID);
            }
        }
    }

    /** The answer to checkPermissions' request: loads the grid when all were granted. */
    public static void handlePermissionResult(ImageSelectActivity target, int requestCode, int[] grantResults) {
        // Answers to other request codes, such as the chat's microphone request, are left alone.
        if (requestCode != REQUEST_IMAGE_GRID) {
            return;
        }
        if (allGranted(grantResults)) {
            target.refreshImageGrid();
        } else {
            // Any denied or cancelled answer marks this activity as refused, which stops
            // checkPermissions from asking again on its next resume. A later grant in system
            // settings still loads the grid, because hasPermissions is tested first.
            refusedBy = new WeakReference<>(target);
        }
    }

    /**
     * All-or-nothing: one missing permission means the whole set is requested.
     */
    private static boolean hasPermissions(android.content.Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any one permission wants a rationale, so refusing only the camera still brings up
     * the screen's explanation.
     */
    private static boolean shouldShowRationale(android.app.Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    // An empty result means the request was cancelled.
    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // Example: {GRANTED, DENIED} gives false, since storage and camera must both be granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static final class ImageGridRequest implements PermissionRequest {
        /**
         * Held weakly because the rationale can outlive the activity it was shown for; proceed
         * then does nothing instead of keeping a finished activity in memory.
         */
        private final WeakReference<ImageSelectActivity> weakTarget;

        private ImageGridRequest(ImageSelectActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ImageSelectActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_IMAGE_GRID, REQUEST_IMAGE_GRID);
        }

        @Override
        public void cancel() {
        }
    }
}
