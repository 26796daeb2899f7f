package apk.asian1nightdating.cecommon.config;

/**
 * Constants shared by the app's screens.
 */
public class AppConstants {
    /** The app-wide log tag. */
    public static final String TAG = "DatingApp";
}
