/*
 * Drives MainActivity through its real screens: the camera for stop motion, and the effect chooser
 * opened by an ACTION_SEND intent for reverse. When a processing screen starts
 * CommandIntentService, process runs that intent by hand and keeps the looper going until the
 * container shows another fragment. Tests then check the stream types and length of the source
 * handed to the next screen. Every step reads the fragment only after idling the main looper.
 */
package editor.video.motion.fast.slow.ffmpeg;

import static editor.video.motion.fast.slow.ffmpeg.Pipeline.app;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.assertDuration;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.streams;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.R;
import editor.video.motion.fast.slow.core.storage.Directory;
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType;
import editor.video.motion.fast.slow.ffmpeg.service.CommandIntentService;
import editor.video.motion.fast.slow.view.activity.MainActivity;
import editor.video.motion.fast.slow.view.fragment.CutFragment;
import editor.video.motion.fast.slow.view.fragment.MainBaseFragment;
import editor.video.motion.fast.slow.view.fragment.SpeedFragment;
import editor.video.motion.fast.slow.view.fragment.ToolsFragment;
import editor.video.motion.fast.slow.view.router.EditingData;
import editor.video.motion.fast.slow.view.widget.record.RecordButton;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Stop motion and reverse run from their screens under Robolectric's default graphics, each to the
 * screen that the processed video is handed to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ScreenJobsTest {

    private static Fragment screen(MainActivity activity) {
        // Pending fragment transactions are committed before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the job that the current processing screen started, as the system would, up to the next screen. */
    private static Fragment process(MainActivity activity) {
        // The screen is remembered so the wait below can tell when the container has changed.
        Fragment processing = screen(activity);
        Intent job;
        do {
            job = shadowOf(app()).getNextStartedService();
            assertNotNull(String.valueOf(processing), job);
        } while (job.getComponent() == null || !CommandIntentService.class.getName().equals(job.getComponent().getClassName()));
        Robolectric.buildIntentService(CommandIntentService.class, job).create().handleIntent();
        // Finished files are registered between looper tasks here as well, so the steps of the job
        // can read them.
        Pipeline.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != processing);
        return screen(activity);
    }

    private static File source(Fragment screen) {
        // The next screen's EditingData source is a file path, which is opened as a File.
        return new File(((MainBaseFragment) screen).getData().getSource().getPath());
    }

    @Test
    public void theRecordButtonReadsItsIconAndEmptyColourAtTheIndexesItUses() {
        // Fixes the styleable indexes 7 and 9 for the empty colour and the icon, the attributes
        // this test is named for.
        assertEquals(7, R.styleable.RecordButton_progressEmptyColor);
        assertEquals(9, R.styleable.RecordButton_recordIcon);
        FrameLayout root = new FrameLayout(app());
        View.inflate(app(), R.layout.widget_record, root);
        RecordButton button = root.findViewById(R.id.record);
        // A non-null bitmap after inflation shows the icon attribute was read.
        assertNotNull(button.getBitmap());
    }

    @Test
    public void threeShutterTapsBecomeThreeFramesAndAProcessedVideo() throws Exception {
        // Emptying the Stop folder first makes the counter start at 0, so the shots below count as
        // 1, 2 and 3.
        Directory.Stop.deleteFilesInside();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openStopMotion(EditingData.Companion.create(ActionType.StopMotion, null), false, false);
        Fragment camera = screen(activity);
        TextView counter = camera.requireView().findViewById(R.id.counter);
        for (int shot = 1; shot <= 3; shot++) {
            // The shutter takes the first tap of a burst: taps less than 300 ms apart are one.
            Thread.sleep(350);
            camera.requireView().findViewById(R.id.takePhoto).performClick();
            String count = String.valueOf(shot);
            // Waits until the counter shows this shot's number before the next tap, so each tap is
            // counted on its own.
            Pipeline.runUntil(() -> count.contentEquals(counter.getText()));
        }

        // Leaving the camera screen opens the processing screen whose job process runs.
        activity.getRouter().next(camera, null);
        Fragment speed = process(activity);
        assertTrue(String.valueOf(speed), speed instanceof SpeedFragment);
        assertEquals("video", streams(source(speed)));
        // Three frames at five per second last 0.6 s, with no audio stream.
        assertDuration(0.6, source(speed));
    }

    /** The effect chooser, as a shared clip opens it. */
    private static MainActivity share(File clip) {
        // Storage permissions are granted before the activity is built with the shared stream.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip))).setup().get();
    }

    @Test
    public void theSlowFastBannerSaysWhatItIsAndOpensTheCutScreenForMultiSpeed() {
        MainActivity activity = share(video("banner.mp4", 1, false, false));
        ViewGroup banner = screen(activity).requireView().findViewById(R.id.slowFast);
        // The banner's child at index 1 is the text checked against the slow-fast string.
        assertEquals(app().getString(R.string.effect_slow_fast), ((TextView) banner.getChildAt(1)).getText().toString());
        banner.performClick();
        Fragment cut = screen(activity);
        assertTrue(String.valueOf(cut), cut instanceof CutFragment);
        // The banner opens the cut screen with MultiSpeed as its effect.
        assertEquals(ActionType.MultiSpeed, ((MainBaseFragment) cut).getData().getEffect());
    }

    @Test
    public void aSharedClipReversedFromTheEffectChooserKeepsItsSound() {
        MainActivity activity = share(video("shared.mp4", 3, true, false));
        screen(activity).requireView().findViewById(R.id.reverse).performClick();
        Fragment cut = screen(activity);
        // Leaving the cut screen starts the first processing job.
        activity.getRouter().next(cut, null);

        Fragment next = process(activity);
        while (!(next instanceof ToolsFragment)) next = process(activity);
        assertEquals("video,audio", streams(source(next)));
        // The reversed source keeps its sound and its 3 s length.
        assertDuration(3, source(next));
    }
}
