/*
 * Runs reverse jobs on short and long sound clips, and a stop-motion job on shots written into its
 * folder. Each test checks the number of steps reported, the output length and the stream types.
 */
package editor.video.motion.fast.slow.ffmpeg;

import static editor.video.motion.fast.slow.ffmpeg.Pipeline.assertDuration;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.data;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.run;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.sh;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.start;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.streams;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.video;
import static org.junit.Assert.assertEquals;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.core.storage.Directory;
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reverse (short and segmented) and stop-motion jobs of program B, run on real ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ReverseAndStopMotionJobsTest {

    @Test
    public void aShortClipIsReversedInOneStepWithItsSound() {
        Pipeline job = start(data(ActionType.Reverse, video("short.mp4", 3, true, false)));
        File out = new File(job.output);
        // A 3 s clip gives two steps.
        assertEquals(2, job.parts);
        assertDuration(3, out);
        assertEquals("video,audio", streams(out));
    }

    @Test
    public void aClipOfFiveSecondsOrMoreIsReversedInSegmentsWithItsSound() {
        Pipeline job = start(data(ActionType.Reverse, video("long.mp4", 6, true, false)));
        File out = new File(job.output);
        // A 6 s clip gives four steps, against two for the 3 s clip.
        assertEquals(4, job.parts);
        assertDuration(6, out);
        assertEquals("video,audio", streams(out));
    }

    @Test
    public void stopMotionJoinsTheShotsOfItsFolderAtFivePerSecond() {
        File shots = Directory.Stop.dir();
        // Six test-pattern JPEGs numbered 000001 upward, from 6 s of video at 1 fps, go straight
        // into the Stop folder that the job reads.
        sh("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=1:duration=6",
                new File(shots, "%06d_shot.jpg").getPath());
        File out = run(data(ActionType.StopMotion, null));
        // Six shots at five per second give 1.2 s, with no audio stream.
        assertDuration(1.2, out);
        assertEquals("video", streams(out));
    }
}
