/*
 * Checks how AudioPlayerView handles its MediaPlayer when the path changes and when play follows
 * stop. Each shadow player the view creates is recorded, in order, for the checks.
 */
package apk.asian1nightdating.cecommon.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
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
@Config(application = Application.class)
public class AudioPlayerViewTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Registers the file as 3000 ms of media with no preparation delay so the shadow player can
     * prepare it, records every created player, then prepares and starts playback. The first
     * recorded player is therefore the one now playing.
     */
    private AudioPlayerView playing(String path) {
        Application context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(new File(path))),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        AudioPlayerView view = new AudioPlayerView(context);
        view.prepareAudio(path, true);
        view.play();
        return view;
    }

    @Test
    public void aNewPathReleasesThePlayerOfTheOldOne() {
        AudioPlayerView view = playing("/sdcard/take.amr");

        // A new path must release the playing player, which the shadow reports as the END state.
        view.setAudioPath("/sdcard/next.amr");

        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void playAfterStopStartsANewPlayer() {
        AudioPlayerView view = playing("/sdcard/take.amr");
        // After a stop the old player is not reused: play creates a second player and starts that
        // one.
        view.stopPlayback();

        view.play();

        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }
}
