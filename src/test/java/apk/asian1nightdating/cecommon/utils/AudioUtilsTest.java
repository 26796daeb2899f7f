/*
 * Checks AudioUtils.getAudioDuration against Robolectric's ShadowMediaPlayer. The file path is
 * registered with a known duration and a create listener collects each player the method makes.
 * The test then checks the duration returned, that exactly one player was created, and that it
 * ended released.
 */
package apk.asian1nightdating.cecommon.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioUtilsTest {

    @Test
    public void durationIsReadAndThePlayerReleased() {
        Context context = RuntimeEnvironment.getApplication();
        String path = new File(context.getCacheDir(), "clip.m4a").getPath();
        // The data source must be built from the same file URI the method will use; 4200 ms is the
        // duration the player reports, and 0 is its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(new File(path))),
                new ShadowMediaPlayer.MediaInfo(4200, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });

        assertEquals(4200, AudioUtils.getAudioDuration(context, path));
        assertEquals(1, players.size());
        // END is the state after release, so a player left unreleased fails here.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
