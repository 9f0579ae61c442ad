/*
 * Exercises SourceComposite and Segment over two fake media whose durations are registered before
 * each test. It covers building from a whole Uri, finding the segment at a composite time, and
 * splitting, which maps composite time into source time. It also covers merging continuous runs,
 * swapping and removing, and a parcel round trip. Edits return new composites and leave the
 * receiver unchanged, or return null when the edit does not apply.
 */
package com.lordevio.ui.edit.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;

import com.lordevio.core.ffmpeg.entity.Transition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

/** Editing a composite of segments: lookup, split, merge, swap, removal and parcelling. */
@RunWith(RobolectricTestRunner.class)
public class SourceCompositeTest {

    static final Uri A = Uri.parse("file:///videos/a.mp4");
    static final Uri B = Uri.parse("file:///videos/b.mp4");

    /** Media durations as the device reports them: a is 5 s, b is 2 s. */
    @Before
    public void registerDurations() {
        duration(A, "5000");
        duration(B, "2000");
    }

    /**
     * The shadow retriever answers with this string whenever the same data source's duration is
     * asked for.
     */
    static void duration(Uri uri, String ms) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
    }

    /**
     * Each call makes a new Source, so the tests rely on equal values making equal Sources and
     * Segments.
     */
    static Segment segment(Uri uri, long start, long end) {
        return new Segment(new Source(uri), start, end, null, 8);
    }

    /**
     * Wrapped in a fresh ArrayList, so the composite gets a modifiable list rather than the
     * fixed-size Arrays.asList view.
     */
    static SourceComposite composite(Segment... segments) {
        return new SourceComposite(new ArrayList<>(Arrays.asList(segments)));
    }

    @Test
    public void aWholeSourceIsOneFullLengthSegment() {
        // Built from the Uri alone, the composite spans the whole registered 5000 ms.
        SourceComposite single = new SourceComposite(A);
        assertEquals(5000L, single.getTotalDurationMs());
        assertTrue(single.isSingleSource());
        assertEquals(A, single.getSingleUri());
        // 0–4999 misses the last millisecond, so it no longer counts as the single whole source.
        assertFalse(composite(segment(A, 0, 4999)).isSingleSource());
        Segment copy = Segment.copy(segment(A, 1000, 3000), null, 0, 4000, Transition.NONE, 1 | 8);
        assertEquals(new Source(A), copy.getSource());
        assertEquals(0L, copy.getStartMs());
        // The copy keeps the source and takes the new range; its duration is 4000 - 0 = 4000.
        assertEquals(4000L, copy.getDurationMs());
    }

    @Test
    public void boundaryPositionsBelongToTheEarlierSegment() {
        Segment first = segment(A, 0, 3000);
        Segment second = segment(B, 0, 2000);
        SourceComposite composite = composite(first, second);
        // The first segment spans composite times 0–3000 inclusive and the second 3001–5000; 5001
        // is past the 5000 total, so it gives null.
        assertSame(first, composite.segmentAt(3000));
        assertSame(second, composite.segmentAt(3001));
        assertSame(second, composite.segmentAt(5000));
        assertNull(composite.segmentAt(5001));
    }

    @Test
    public void splitMapsCompositeTimeToSourceTimeAndLeavesTheOriginal() {
        SourceComposite composite = composite(segment(B, 0, 2000), segment(A, 1000, 5000));
        // B fills composite 0–2000, so 3500 falls 1500 ms into the A segment; that segment starts
        // at source time 1000, so the cut lands at source time 2500.
        SourceComposite split = composite.splitAt(3500);
        assertEquals(Arrays.asList(segment(B, 0, 2000), segment(A, 1000, 2500), segment(A, 2500, 5000)),
                split.getSegments());
        assertEquals(2, composite.getSegments().size());
        // 2000 is already a boundary, so there is nothing to split; 6001 is past the 6000 total,
        // 2000 + 4000.
        assertNull(composite.splitAt(2000));
        assertNull(composite.splitAt(6001));
    }

    @Test
    public void mergeJoinsOnlyContinuousRunsOfOneSource() {
        // The first two join because 2000 meets 2000 on A; B breaks the run, so the last A segment
        // stays separate.
        SourceComposite merged = composite(segment(A, 0, 2000), segment(A, 2000, 5000), segment(B, 0, 1000),
                segment(A, 3000, 4000)).merge();
        assertEquals(Arrays.asList(segment(A, 0, 5000), segment(B, 0, 1000), segment(A, 3000, 4000)),
                merged.getSegments());
        // The gap from 2000 to 2500 keeps the two A segments apart, so merge leaves the list as it
        // was.
        SourceComposite gap = composite(segment(A, 0, 2000), segment(A, 2500, 5000));
        assertEquals(gap.getSegments(), gap.merge().getSegments());
    }

    @Test
    public void editsWorkOnCopies() {
        Segment a = segment(A, 0, 5000);
        Segment b = segment(B, 0, 2000);
        SourceComposite composite = composite(a, b);
        assertEquals(Arrays.asList(b, a), composite.swap(0, 1).getSegments());
        assertEquals(Arrays.asList(b), composite.removeAt(0).getSegments());
        assertEquals(Arrays.asList(a), composite.remove(b).getSegments());
        // No element equals B 0–1000, so the removal does not apply and gives null.
        assertNull(composite.remove(segment(B, 0, 1000)));
        // After all the edits above, the original composite still holds a then b.
        assertEquals(Arrays.asList(a, b), composite.getSegments());
    }

    @Test
    public void parcelRoundTripRereadsDurations() {
        SourceComposite composite = composite(segment(A, 500, 4500), segment(B, 0, 2000));
        Parcel parcel = Parcel.obtain();
        composite.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SourceComposite restored = SourceComposite.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(composite, restored);
        // The total is 4000 + 2000 = 6000.
        assertEquals(6000L, restored.getTotalDurationMs());
        // B 0–2000 counts as full length against the registered 2000 ms duration after it is
        // rebuilt from the parcel.
        assertTrue(restored.getSegments().get(1).isFullLength());
    }
}
