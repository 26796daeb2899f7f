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

    @Test
    public void aNewPathReleasesThePlayerOfTheOldOne() {
        Application context = RuntimeEnvironment.getApplication();
        String path = "/sdcard/take.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(new File(path))),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        AudioPlayerView view = new AudioPlayerView(context);
        view.prepareAudio(path, true);
        view.play();

        view.setAudioPath("/sdcard/next.amr");

        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
