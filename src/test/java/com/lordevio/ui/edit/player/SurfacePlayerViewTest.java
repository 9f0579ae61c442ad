package com.lordevio.ui.edit.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The edit player over a real 2 s clip, cut into two segments of 800 ms each. */
@RunWith(RobolectricTestRunner.class)
public class SurfacePlayerViewTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    static Uri clip(File dir) throws Exception {
        File out = new File(dir, "clip.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=2", "-c:v", "libx264", "-preset", "ultrafast", "-g", "10",
                "-pix_fmt", "yuv420p", out.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        Uri uri = Uri.fromFile(out);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        return uri;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void playsTheCompositeAsOneStream() throws Exception {
        Source source = new Source(clip(temp.getRoot()));
        SourceComposite composite = new SourceComposite(new ArrayList<>(Arrays.asList(
                new Segment(source, 0, 800, null, 8), new Segment(source, 1200, 2000, null, 8))));
        SurfacePlayerView view = new SurfacePlayerView(RuntimeEnvironment.getApplication(), null);
        List<Float> progress = new ArrayList<>();
        view.getPlayer().getPlaybackListener().addCallback(progress::add);

        view.bindSource(composite);
        PlayerEngine player = view.getPlayer();
        // Asked before the player knows the clip, the seek is done once it does.
        player.seekToPosition(1000L);
        await(player::isReady);
        assertEquals(1600L, player.getDuration());
        assertEquals(1000L, player.getCurrentPosition());

        // 3/4 of the stream is 400 ms into the second segment.
        player.seekTo(0.75f);
        await(() -> player.getCurrentPosition() == 1200L);

        view.togglePlayback();
        await(() -> player.getState() == PlayerState.ENDED);
        assertEquals(1600L, player.getCurrentPosition());
        assertTrue(!progress.isEmpty() && progress.get(progress.size() - 1) == 1f);

        // A clip played to its end starts over when the screen comes back.
        view.onResume2();
        await(() -> player.getCurrentPosition() == 0L);
        view.release();
    }
}
