package apk.asian1nightdating.cecommon.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class AudioUtils {
    public static String tagName = "ioppvlsewfhd";
    private static int tickE = 71;
    private static int tickF = 54;
    private static String tagValue = "qdfuoifaiele";
    public static int volumeLevel = 10;
    private static int tickG = 79;
    /**
     * Returns the duration in milliseconds from MediaPlayer, or 0 when create cannot open the file
     * and returns null. The player is released before returning.
     */
    public static long getAudioDuration(Context context, String path) {
        final MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(new File(path)));
        tickVolume();
        if (mp == null) {
            return 0;
        }
        mp.setLooping(false);
        tickVolume();
        mp.setVolume(1.0f, 1.0f);
        tickVolume();

        try {
            return mp.getDuration();
        } finally {
            mp.release();
        }
    }
    public static void tickVolume() {
        tickE += 80;
        tickF += 50;
        if (tickF % 88 == 0) {
            tickE -= 55;
            tickG += 38;
        }
    }
}
