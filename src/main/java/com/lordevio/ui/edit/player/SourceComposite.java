/*
 * Holds an ordered list of Segments that play back to back, and maps positions on that joined
 * timeline to segments. Editing operations (swap, removeAt, splitAt, remove) leave this instance
 * unchanged: each works on copy(), which puts new Segment objects into a new list, and returns
 * that copy, or null where the operation does not apply. merge() joins contiguous pieces of the
 * same media. createMediaSource() turns the list into an ExoPlayer source by concatenating one
 * source per segment, clipped where needed. The list is parceled as a typed list of Segments.
 */
package com.lordevio.ui.edit.player;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import editor.video.motion.fast.slow.view.player.ImplMediaSourceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Ordered list of segments in one stream (each one with own source).
 * */
public final class SourceComposite implements Parcelable {
    /**
     * The list the constructor receives is stored as is, and getSegments returns that same list,
     * so changes made through it alter this instance.
     */
    private final List<Segment> segments;

    public SourceComposite() {
        this(new ArrayList<>());
    }

    public SourceComposite(Uri uri) {
        // One segment over the whole media; building it creates a Source, which reads the media
        // duration.
        this(CollectionsKt.mutableListOf(new Segment[]{new Segment(new Source(uri))}));
    }

    public SourceComposite(List<Segment> segments) {
        this.segments = segments;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    // Swaps two segments with each other
    public SourceComposite swap(int aIndex, int bIndex) {
        SourceComposite copy = this.copy();
        // Index bounds follow Collections.swap, which throws for an index outside the list.
        Collections.swap(copy.segments, aIndex, bIndex);
        return copy;
    }

    public SourceComposite removeAt(int atIndex) {
        SourceComposite copy = this.copy();
        copy.segments.remove(atIndex);
        return copy;
    }

    // Get segment which contains given position. Returns null if position out of bounds.
    public Segment segmentAt(long position) {
        // start is the timeline position where the current segment begins; e.g. with durations
        // 3000 and 2000, position 3000 matches the first segment because its end is inclusive,
        // 4000 matches the second, and 6000 gives null.
        long start = 0;
        for (Segment segment : segments) {
            long end = start + segment.getDurationMs();
            if ((start <= position) && (end >= position)) {
                return segment;
            }
            start = end;
        }
        return null;
    }

    // Split segment which contains given position. If position out of bounds or
    // corresponds to segment bounds, null will be returned
    public SourceComposite splitAt(long position) {
        long start = 0;
        for (Segment segment : segments) {
            long end = start + segment.getDurationMs();
            if ((start <= position) && (end >= position)) {
                if ((position != start) && (position != end)) {
                    // Split
                    long splitPoint = segment.getStartMs() + (position - start);
                    // splitPoint is the segment's start in its source plus the offset into the
                    // segment; e.g. a segment covering source 1000–4000 that begins at timeline
                    // 2000, split at 2500, yields 1000–1500 and 1500–4000, both with
                    // Transition.NONE.
                    Segment segment0 = new Segment(segment.getSource(), segment.getStartMs(), splitPoint, null, 8);
                    Segment segment1 = new Segment(segment.getSource(), splitPoint, segment.getEndMs(), null, 8);
                    // The index is looked up by equality and reused in the copy, whose list holds
                    // equal segments in the same order.
                    int segmentIndex = this.segments.indexOf(segment);
                    SourceComposite copy = this.copy();
                    copy.segments.remove(segmentIndex);
                    copy.segments.add(segmentIndex, segment0);
                    copy.segments.add(segmentIndex + 1, segment1);
                    return copy;
                }
                return null;
            }
            start = end;
        }
        return null;
    }

    // Removes given segment. Returns null if given segment was not found
    public SourceComposite remove(Segment segment) {
        int idx = segments.indexOf(segment);
        if (idx != -1) {
            SourceComposite copy = this.copy();
            copy.segments.remove(idx);
            return copy;
        } else {
            return null;
        }

    }

    // If has exactly one segment - returns its source uri. Otherwise returns null.
    public Uri getSingleUri() {
        return segments.size() == 1 ? segments.get(0).getSource().getUri() : null;
    }

    // Merge information from multiple segments into as small segments amount as possible
    // (adjacent segments of the same media that continue one another are merged into one segment)
    public SourceComposite merge() {
        // With zero or one segment there is nothing to join, so the same instance is returned
        // rather than a copy.
        if (segments.size() > 1) {
            List<Segment> composite = new ArrayList<>();
            // uri, sourceStart and sourceEnd describe the run being built; each finished run
            // becomes a new Segment with a fresh Source, which reads the duration again, and with
            // Transition.NONE, so the input segments' transitions are dropped.
            Uri uri = segments.get(0).getSource().getUri();
            long sourceStart = segments.get(0).getStartMs();
            long sourceEnd = segments.get(0).getEndMs();
            // Runs one step past the last segment; the null segment at i == size forces the
            // pending run into composite.
            for (int i = 1; i < segments.size() + 1; i++) {
                Segment segment = i < segments.size() ? segments.get(i) : null;
                // A run continues only when the next segment has an equal Uri and starts exactly
                // where the run ends in that source; e.g. A 0–2000 then A 2000–5000 become A
                // 0–5000, while A 0–2000 then A 3000–5000 stay separate.
                if ((segment != null) &&
                        (uri.equals(segment.getSource().getUri())) &&
                        (sourceEnd == segment.getStartMs())) {
                    // Resuming previous segment
                    sourceEnd = segment.getEndMs();
                } else {
                    // Finalizing previous segment
                    composite.add(new Segment(new Source(uri), sourceStart, sourceEnd, null, 8));
                    if (segment != null) {
                        uri = segment.getSource().getUri();
                        sourceStart = segment.getStartMs();
                        sourceEnd = segment.getEndMs();
                    }
                }
            }
            return new SourceComposite(composite);
        } else {
            return this;
        }
    }

    /**
     * The sum of segment durations is the length of the joined timeline that segmentAt and splitAt
     * walk.
     */
    public final long getTotalDurationMs() {
        long total = 0;
        Iterator it = this.segments.iterator();

        while (it.hasNext()) {
            Segment segment = (Segment) it.next();
            total += segment.getDurationMs();
        }
        return total;
    }

    // Whether composite contains only one segment and this segment corresponds to whole source.
    public final boolean isSingleSource() {
        return segments.size() == 1 && segments.get(0).isFullLength();
    }

    // Build a combined source representation using segmented information from instance.
    public final MediaSource createMediaSource(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        // A single whole-length segment plays from its Uri directly, with no concatenation or
        // clipping.
        if (this.isSingleSource()) {
            Uri uri = getSingleUri();
            if (uri == null) throw new NullPointerException();
            ImplMediaSourceFactory factory = new ImplMediaSourceFactory(context, userAgent, bandwidthMeter, uri);
            return factory.createMediaSource();
        } else {
            ConcatenatingMediaSource concatSource = new ConcatenatingMediaSource(new MediaSource[0]);

            for (Segment segment : segments) {
                Uri uri = segment.getSource().getUri();
                ImplMediaSourceFactory factory = new ImplMediaSourceFactory(context, userAgent, bandwidthMeter, uri);
                MediaSource chunk = factory.createMediaSource();
                if (!segment.isFullLength()) {
                    // ClippingMediaSource takes microseconds, hence the factor of 1000; e.g. 1500
                    // ms to 4000 ms becomes 1500000 to 4000000 µs.
                    long start = segment.getStartMs() * 1000L;
                    long end = segment.getEndMs() * 1000L;
                    chunk = new ClippingMediaSource(chunk, start, end);
                }
                concatSource.addMediaSource(chunk);
            }
            return concatSource;
        }
    }

    public SourceComposite copy() {
        Iterable segments = this.segments;
        // The Kotlin helper only supplies a capacity hint: the collection's size, or 10 if it
        // isn't a Collection.
        Collection list = new ArrayList(CollectionsKt.collectionSizeOrDefault(segments, 10));

        for (Segment segment : (Iterable<Segment>) segments) {
            // Defaults 15 sets all four bits, so each copy takes source, start, end and transition
            // from the original and ignores the other arguments; the Segments are new objects, but
            // they share the original Source instances.
            Segment copy = Segment.copy(segment, null, 0, 0, null, 15 /* 0b1111 */ );
            list.add(copy);
        }
        return new SourceComposite(new ArrayList((Collection) list));
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.segments);
    }

    @Override public String toString() {
        return "SourceComposite(segments=" + this.segments + ")";
    }

    @Override public int hashCode() {
        return this.segments != null ? this.segments.hashCode() : 0;
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o instanceof SourceComposite) {
            SourceComposite that = (SourceComposite) o;
            return this.segments != null ? this.segments.equals(that.segments) : that.segments == null;
        } else {
            return false;
        }
    }

    public static final Creator<SourceComposite> CREATOR = new Creator<SourceComposite>() {
        @Override public SourceComposite createFromParcel(Parcel source) {
            // Rebuilds each Segment through Segment.CREATOR, in the order in which they were
            // written.
            ArrayList<Segment> list = source.createTypedArrayList(Segment.CREATOR);
            if (list == null) {
                throw new NullPointerException();
            }
            return new SourceComposite(list);
        }

        @Override public SourceComposite[] newArray(int size) {
            return new SourceComposite[size];
        }
    };
}
