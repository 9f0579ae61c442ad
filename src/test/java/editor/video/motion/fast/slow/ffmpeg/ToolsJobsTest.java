/*
 * Runs Tools and MultiTools jobs on generated clips, mostly black ones so that anything drawn over
 * them shows as brightness. Covers a frame, a frame over one interval, a text picture, music, mute
 * alone and under filters, and a GL filter. Checks use duration, stream types, crop brightness and
 * peak volume.
 */
package editor.video.motion.fast.slow.ffmpeg;

import static editor.video.motion.fast.slow.ffmpeg.Pipeline.assertDuration;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.brightness;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.data;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.file;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.maxVolume;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.run;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.sh;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.streams;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.tone;
import static editor.video.motion.fast.slow.ffmpeg.Pipeline.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType;
import editor.video.motion.fast.slow.ffmpeg.entity.Frame;
import editor.video.motion.fast.slow.filter.Filter;
import editor.video.motion.fast.slow.view.widget.modifier.FilterProperty;
import editor.video.motion.fast.slow.view.widget.modifier.FrameProperty;
import editor.video.motion.fast.slow.view.widget.modifier.Properties;
import editor.video.motion.fast.slow.view.widget.modifier.SpeedProperty;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tools jobs of program B (frame, text, music, mute, GL filter), run on real ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ToolsJobsTest {

    private static File tools(File source, String audio, boolean mute, Filter filter, Frame frame, Uri text) {
        // Tools jobs with the 0.25 to 0.75 range; every check below still finds the full source
        // length.
        return run(data(ActionType.Tools, source, 0.25f, 0.75f, 1f, audio, mute, filter, frame, text, null));
    }

    @Test
    public void aFrameIsLaidOverTheWholePicture() {
        File out = tools(video("frame.mp4", 3, true, true), null, false, Filter.NONE, Frame.RED, null);
        assertDuration(3, out);
        assertEquals("video,audio", streams(out));
        // On a black clip, a 4x40 strip at the left edge turns bright from the frame, while a
        // 40x40 patch in the middle stays dark.
        assertTrue(brightness(out, "4:40:1:40") > 40);
        assertTrue(brightness(out, "40:40:60:40") < 40);
    }

    @Test
    public void multiToolsLayAFrameOverItsIntervalOnly() {
        // No frame over the first half and the RED frame over the second, so on a 4 s clip the
        // edge is dark at 0.5 s and bright at 3 s.
        Properties properties = new Properties(Collections.<SpeedProperty>emptyList(),
                Collections.<FilterProperty>emptyList(), Arrays.asList(new FrameProperty("NONE", 0, 0f, 0.5f, Frame.NONE),
                new FrameProperty("RED", 0, 0.5f, 1f, Frame.RED)));
        File out = run(data(ActionType.MultiTools, video("multi.mp4", 4, true, true), 0f, 1f, 1f, null, false,
                Filter.NONE, Frame.NONE, null, properties));
        assertDuration(4, out);
        assertEquals("video,audio", streams(out));
        assertTrue(brightness(out, "4:40:1:40") < 40);
        assertTrue(brightness(out, "4:40:1:40", 3) > 40);
    }

    @Test
    public void theTextPictureIsLaidOverTheTopLeft() {
        File text = file("text.png");
        // A white 40x20 block in the top left corner, padded with transparent pixels to the
        // 160x120 size of the clip.
        sh("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "color=c=white:s=40x20,format=rgba,pad=160:120:0:0:color=black@0.0", "-frames:v", "1", text.getPath());
        File out = tools(video("text.mp4", 3, false, true), null, false, Filter.NONE, Frame.NONE, Uri.fromFile(text));
        assertDuration(3, out);
        // A 30x14 crop inside the white block is near white, and a patch at the lower right stays
        // black.
        assertTrue(brightness(out, "30:14:4:2") > 200);
        assertTrue(brightness(out, "40:40:100:60") < 40);
    }

    @Test
    public void musicGivesASilentClipSoundInTheChosenRange() {
        // A 3 s tone is given to a 4 s clip without sound; the output gains an audio stream with a
        // peak above -30 dB.
        File out = tools(video("music.mp4", 4, false, false), tone("music.m4a", 3).getPath(), false, Filter.NONE,
                Frame.NONE, null);
        assertDuration(4, out);
        assertEquals("video,audio", streams(out));
        assertTrue(maxVolume(out) > -30);
    }

    @Test
    public void muteSilencesTheSound() {
        File out = tools(video("mute.mp4", 3, true, false), null, true, Filter.NONE, Frame.NONE, null);
        assertDuration(3, out);
        // Below -80 dB means silence while the audio stream is kept; a file with no audio would
        // also pass, as maxVolume then gives negative infinity.
        assertTrue(maxVolume(out) < -80);
    }

    @Test
    public void muteSilencesTheSoundUnderAFilterAndAFilterSpan() {
        // A SNOW span over the whole clip plus the ANAGLYPH filter, with mute on.
        Properties properties = new Properties(Collections.<SpeedProperty>emptyList(),
                Collections.singletonList(new FilterProperty("SNOW", 0, 0f, 1f, Filter.SNOW)),
                Collections.<FrameProperty>emptyList());
        File out = run(data(ActionType.Tools, video("filtermute.mp4", 3, true, false), 0.25f, 0.75f, 1f, null, true,
                Filter.ANAGLYPH, Frame.NONE, null, properties));
        assertTrue(maxVolume(out) < -80);
    }

    @Test
    public void aFilterGoesThroughTheGlComposer() {
        // The filtered output keeps the 3 s length and both streams.
        File out = tools(video("filter.mp4", 3, true, false), null, false, Filter.ANAGLYPH, Frame.NONE, null);
        assertDuration(3, out);
        assertEquals("video,audio", streams(out));
    }
}
