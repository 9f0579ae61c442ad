/*
 * Runs cut, slow, fast and multi-speed jobs on generated clips and checks their lengths and
 * streams. It also covers error reporting, a second job stopping a running one, and the watermark
 * step before and after its purchase is saved. Each check that needs a worked value uses the range
 * from speed, 0.25 to 0.75 of the clip.
 */
package editor.video.motion.fast.slow.ffmpeg;

import static editor.video.motion.fast.slow.ffmpeg.Pipeline.assertDuration;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.brightness;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.data;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.run;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.send;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.start;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.streams;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.core.data.InApps;
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType;
import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType;
import editor.video.motion.fast.slow.ffmpeg.entity.Frame;
import editor.video.motion.fast.slow.filter.Filter;
import editor.video.motion.fast.slow.view.router.EditingData;
import editor.video.motion.fast.slow.view.widget.modifier.FilterProperty;
import editor.video.motion.fast.slow.view.widget.modifier.FrameProperty;
import editor.video.motion.fast.slow.view.widget.modifier.Properties;
import editor.video.motion.fast.slow.view.widget.modifier.SpeedProperty;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cut, speed and watermark jobs of program B, run through the processing service on real ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SpeedJobsTest {

    private static EditingData speed(ActionType effect, File source, float speed) {
        // Keeps 0.25 to 0.75 of the clip as the range, e.g. 1 s to 3 s of a 4 s clip.
        return data(effect, source, 0.25f, 0.75f, speed, null, false, Filter.NONE, Frame.NONE, null, null);
    }

    @Test
    public void cutKeepsTheChosenRangeWithItsSound() {
        File out = run(speed(ActionType.Cut, video("cut.mp4", 4, true, false), 1f));
        // Half of a 4 s clip is kept: 3 s - 1 s = 2 s.
        assertDuration(2, out);
        assertEquals("video,audio", streams(out));
    }

    @Test
    public void slowAndFastRetimeOnlyTheChosenRange() {
        File source = video("speed.mp4", 4, true, false);
        File slow = run(speed(ActionType.Slow, source, 0.5f));
        // 1 s before the range, plus 2 s at 0.5 taking 4 s, plus 1 s after, gives 6 s.
        assertDuration(6, slow);
        assertEquals("video,audio", streams(slow));
        // At 2x the same range takes 1 s, so 1 + 1 + 1 = 3 s.
        assertDuration(3, run(speed(ActionType.Fast, source, 2f)));
    }

    @Test
    public void multiSpeedRetimesEachInterval() {
        // The first half at 2x and the second half at 0.5x: 2 s / 2 + 2 s / 0.5 = 1 + 4 = 5 s.
        Properties properties = new Properties(Arrays.asList(new SpeedProperty("FAST", 0, 0f, 0.5f, 2f),
                new SpeedProperty("SLOW", 0, 0.5f, 1f, 0.5f)), Collections.<FilterProperty>emptyList(),
                Collections.<FrameProperty>emptyList());
        File out = run(data(ActionType.MultiSpeed, video("multi.mp4", 4, true, false), 0f, 1f, 1f, null, false,
                Filter.NONE, Frame.NONE, null, properties));
        assertDuration(5, out);
        assertEquals("video,audio", streams(out));
    }

    @Test
    public void aFailedStepReportsWhyItFailed() {
        // The source does not exist, and the job reports the SAVE message.
        Pipeline job = start(data(ActionType.Cut, Pipeline.file("missing.mp4")));
        assertEquals(ErrorType.SAVE.getMessageRes(), (int) job.error);
    }

    @Test
    public void aNewJobStopsTheRunningOneWhichThenReportsNothing() {
        // The first job, a 30 s clip slowed to a quarter, is only sent; its looper is never run on
        // its own.
        Pipeline first = send(speed(ActionType.Slow, video("long.mp4", 30, false, false), 0.25f));
        Pipeline second = send(speed(ActionType.Fast, video("short.mp4", 3, false, false), 2f)).await();
        assertNull(second.error);
        // 0.75 s + 1.5 s / 2 + 0.75 s = 2.25 s.
        assertDuration(2.25, new File(second.output));
        // One more second of looper time lets any late result of the first job arrive before the
        // first job's fields are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(first.output);
        assertNull(first.error);
    }

    @Test
    public void theWatermarkIsALastStepUntilItIsBought() {
        File black = video("black.mp4", 3, false, true);
        Pipeline marked = start(speed(ActionType.Fast, black, 2f));
        assertEquals(2, marked.parts);
        // The 20x6 crop at x 125, y 102 of a black clip turns bright only when something is drawn
        // there, and an extra step is reported.
        assertTrue(brightness(new File(marked.output), "20:6:125:102") > 100);

        // Saving the watermark purchase makes the same job one step long and leaves that crop
        // dark.
        App.Companion.purchases().savePurchase(InApps.SKU_WATERMARK_DEFAULT);
        Pipeline clean = start(speed(ActionType.Fast, black, 2f));
        assertEquals(1, clean.parts);
        assertTrue(brightness(new File(clean.output), "20:6:125:102") < 40);
    }
}
