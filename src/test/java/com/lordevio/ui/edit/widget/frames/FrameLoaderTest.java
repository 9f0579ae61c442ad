/*
 * Checks how FrameLoader turns a composite into strip frames at one frame per 2000 ms of composite
 * time, and how Frame maps strip pixel offsets to composite times and back. The fixture is one
 * 8000 ms clip used twice. The first segment covers composite 0 to 5000 from source 0, and the
 * second covers composite 5000 to 7000 from source 1000.
 */
package com.lordevio.ui.edit.widget.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.lordevio.ui.edit.player.Segment;
import com.lordevio.ui.edit.player.Source;
import com.lordevio.ui.edit.player.SourceComposite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vivi.video.camera.R;

/** Frames of a composite of two parts of one clip, and the strip offset to time mapping. */
@RunWith(RobolectricTestRunner.class)
public class FrameLoaderTest {

    private SourceComposite twoParts() {
        Uri clip = Uri.parse("file:///videos/clip.mp4");
        // Gives the clip an 8000 ms duration in the shadowed MediaMetadataRetriever, keyed by the
        // data source built from the application context and the clip uri.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Source source = new Source(clip);
        return new SourceComposite(new ArrayList<>(Arrays.asList(
                new Segment(source, 0, 5000, null, 8), new Segment(source, 1000, 3000, null, 8))));
    }

    @Test
    public void eachPartStartsItsOwnFramesAndItsLastOneCanBePicked() {
        Context context = RuntimeEnvironment.getApplication();
        int size = context.getResources().getDimensionPixelSize(R.dimen.edit_frame_size);
        // With true, each segment starts its own frames. Segment 0 gets frames at 0, 2000 and
        // 4000, and the 4000 frame covers only 1000 ms, so it is half size. Segment 1 starts
        // afresh at composite 5000, source 1000.
        List<Frame> frames = new FrameLoader(context, true).load(twoParts(), 2000L);
        assertEquals(4, frames.size());
        assertEquals(4000L, frames.get(2).getStartTime());
        assertEquals(size / 2, frames.get(2).getSize());
        assertTrue(frames.get(2).isLast() && frames.get(2).isSelectable());
        assertFalse(frames.get(1).isSelectable());
        assertEquals(5000L, frames.get(3).getStartTime());
        assertEquals(1000L, frames.get(3).getSourceTime());
        assertEquals(1, frames.get(3).getSegment());
    }

    @Test
    public void aWholeStripRunsOverThePartsAndMapsOffsetsToTimes() {
        Context context = RuntimeEnvironment.getApplication();
        int size = context.getResources().getDimensionPixelSize(R.dimen.edit_frame_size);
        // With false, the frames run on over the part boundary: 0, 2000, 4000 and 6000. The 6000
        // frame lies 1000 ms into segment 1, so it reads source time 2000.
        List<Frame> frames = new FrameLoader(context, false).load(twoParts(), 2000L);
        assertEquals(4, frames.size());
        assertEquals(2000L, frames.get(3).getSourceTime());
        // 7000 ms at one size per 2000 ms gives 3.5 frames, and size + size/2 is 1.5 frames, or
        // 3000 ms. Times and offsets outside the strip clamp to 0, to 7000 ms and to the full
        // length.
        assertEquals(3 * size + size / 2, Frame.length(frames));
        assertEquals(3000L, Frame.timeAt(frames, size + size / 2));
        assertEquals(size + size / 2, Frame.offsetOf(frames, 3000L));
        assertEquals(0L, Frame.timeAt(frames, -5));
        assertEquals(7000L, Frame.timeAt(frames, 10 * size));
        assertEquals(Frame.length(frames), Frame.offsetOf(frames, 9000L));
    }
}
