/*
 * Robolectric tests of MainActivity, run with this app's own App class as the application. They
 * check which fragment sits in R.id.container in three cases: a plain launch, a launch from an
 * ACTION_VIEW intent, and the tools screen's done step. Each lookup goes through screen, which
 * first drains the main looper so that committed fragment transactions are visible. The third test
 * runs an ffmpeg executable on the host's PATH to make a real clip, so it fails without one.
 */
package editor.video.motion.fast.slow.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.R;
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType;
import editor.video.motion.fast.slow.ffmpeg.entity.Quality;
import editor.video.motion.fast.slow.view.fragment.ChooseEffectFragment;
import editor.video.motion.fast.slow.view.fragment.CompletedFragment;
import editor.video.motion.fast.slow.view.fragment.MainBaseFragment;
import editor.video.motion.fast.slow.view.fragment.ProcessingFragment;
import editor.video.motion.fast.slow.view.fragment.VideosFragment;
import editor.video.motion.fast.slow.view.router.EditingData;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Program B starts: the manifest's application is program A's, so program B's own App is given
 * here, as its own manifest would. The build's flavour (vivi, the slow-motion app) opens the video
 * picker first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainActivityTest {

    @Test
    public void startsOnTheFlavoursFirstScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's first fragment transaction run before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's toString is the failure message, so a failure shows which screen actually
        // opened.
        assertTrue(String.valueOf(screen), screen instanceof VideosFragment);
        assertNotNull(activity.getRouter());
        assertNotNull(activity.getSupportActionBar());
    }

    /** Another app opens a video with a plain view intent: the effect chooser opens on it. */
    @Test
    public void aViewIntentWithoutExtrasOpensTheEffectChooserOnItsVideo() {
        // The file is never created; only its URI is checked, since it must arrive unchanged as
        // the chooser's source.
        Uri video = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "opened.mp4"));
        // A bare ACTION_VIEW intent with a data URI and no extras, as another app would send it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, video)).setup().get();
        Fragment chooser = screen(activity);
        assertTrue(String.valueOf(chooser), chooser instanceof ChooseEffectFragment);
        assertEquals(video, ((MainBaseFragment) chooser).getData().getSource());
    }

    /**
     * Drains the main looper before reading the container, so the result reflects every queued
     * transaction.
     */
    private static Fragment screen(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The tools screen's done: nothing chosen keeps the clip as it is; sound off asks the quality, then processes. */
    @Test
    public void toolsHandTheClipOnUntouchedOrThroughProcessing() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Generates a one-second 160x120 clip at 10 frames per second from ffmpeg's lavfi testsrc
        // source; an exit code of 0 means the file was written.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=1",
                "-pix_fmt", "yuv420p", clip.getPath()).start().waitFor());
        Uri source = Uri.fromFile(clip);
        EditingData data = EditingData.Companion.create(ActionType.Tools, source);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openTools(data, true, false);
        // Finishing with no tool chosen should skip processing and hand the source URI straight on
        // as tempTools.
        activity.getRouter().next(screen(activity), null);
        Fragment result = screen(activity);
        assertTrue(String.valueOf(result), result instanceof CompletedFragment);
        assertEquals(source, ((MainBaseFragment) result).getData().getTempTools());

        // Reopens the tools screen on the same data for the second path.
        activity.openTools(data, true, false);
        Fragment tools = screen(activity);
        // Toggles the sound control, which the later check expects to set mute.
        tools.requireView().findViewById(R.id.sound).performClick();
        activity.getRouter().next(tools, null);
        // Lets the quality choice appear before its high button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.high).performClick();
        Fragment processing = screen(activity);
        assertTrue(String.valueOf(processing), processing instanceof ProcessingFragment);
        // The processing job must carry mute on, HIGH quality and the Tools effect.
        EditingData job = ((MainBaseFragment) processing).getData();
        assertTrue(job.getMute());
        assertEquals(Quality.HIGH, job.getQuality());
        assertEquals(ActionType.Tools, job.getEffect());
    }
}
