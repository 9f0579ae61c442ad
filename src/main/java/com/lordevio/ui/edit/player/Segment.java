/*
 * Describes one clip of a media source as a millisecond range from startMs to endMs, plus a
 * transition, and caches the range length and whether the range covers the whole source. Instances
 * are immutable: edits produce new ones through the constructors or copy(), whose defaults bitmask
 * picks which values are inherited. A Segment goes into a Parcel as source, start, end and
 * transition ordinal, in that order, and equality compares those same four values.
 */
package com.lordevio.ui.edit.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.core.ffmpeg.entity.Transition;

/**
 * Media segment.
 *
 * Source: general source object that contains media meta information
 * Start/End time: segment start end time in the source
 * Transition: transition of this segment.
 * */
public final class Segment implements Parcelable {

    private final Source source;
    private final long startMs;
    private final long endMs;
    private final Transition transition;
    /**
     * True only when the range starts at 0 and ends exactly at the source duration read at
     * construction; SourceComposite uses it to skip clipping and to spot a single whole-media
     * source.
     */
    private final boolean fullLength;
    /**
     * Derived as endMs - startMs, so it goes negative if end precedes start; nothing here checks
     * the order.
     */
    private final long durationMs;

    public Segment(Source source) {
        // Covers the whole source from 0 to its duration, and defaults 8 turns the transition into
        // Transition.NONE; e.g. a 5000 ms source gives startMs 0, endMs 5000, durationMs 5000 and
        // fullLength true.
        this(source, 0, source.getDurationMs(), null, 8);
    }

    // Bit 8 of defaults selects Transition.NONE instead of the given transition.
    public Segment(Source source, long startMs, long endMs, Transition transition, int defaults) {
        this(source, startMs, endMs, (defaults & 8) != 0 ? Transition.NONE : transition);
    }

    public Segment(Source source, long startMs, long endMs, Transition transition) {
        this.source = source;
        this.startMs = startMs;
        this.endMs = endMs;
        this.transition = transition;
        this.fullLength = startMs == 0 && endMs == source.getDurationMs();
        this.durationMs = this.endMs - this.startMs;
    }

    // Copies the segment; each set bit of defaults (1, 2, 4, 8) keeps the segment's own
    // source, start, end or transition instead of the given value.
    public static Segment copy(Segment segment, Source source, long startMs, long endMs, Transition transition,
            int defaults) {
        Source newSource = (defaults & 1) != 0 ? segment.source : source;
        long newStartMs = (defaults & 2) != 0 ? segment.startMs : startMs;
        long newEndMs = (defaults & 4) != 0 ? segment.endMs : endMs;
        Transition newTransition = (defaults & 8) != 0 ? segment.transition : transition;
        // Goes through the four-argument constructor, so fullLength and durationMs are recomputed
        // from the chosen values; with defaults 15, as SourceComposite.copy uses, the result
        // equals the original.
        return new Segment(newSource, newStartMs, newEndMs, newTransition);
    }

    public Source getSource() {
        return source;
    }

    public long getStartMs() {
        return startMs;
    }

    public long getEndMs() {
        return endMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public boolean isFullLength() {
        return fullLength;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.source, 0);
        dest.writeLong(this.startMs);
        dest.writeLong(this.endMs);
        // Stored as the enum ordinal, which CREATOR maps back through Transition.values(), so the
        // order of Transition constants decides what a stored parcel decodes to.
        dest.writeInt(this.transition.ordinal());
    }

    @Override public String toString() {
        return "Segment(source=" + this.source + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ", transition=" + this.transition + ")";
    }

    /**
     * fullLength and durationMs are left out of hashing and equality because both derive from the
     * source and the range.
     */
    @Override public int hashCode() {
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + Long.hashCode(this.startMs);
        result = 31 * result + Long.hashCode(this.endMs);
        result = 31 * result + (transition != null ? transition.hashCode() : 0);
        return result;
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o instanceof Segment) {
            Segment that = (Segment) o;
            return (source != null ? source.equals(that.source) : that.source == null) && (this.startMs == that.startMs) && (this.endMs == that.endMs) && (transition != null ? transition.equals(that.transition) : that.transition == null);
        }
        return false;
    }

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override public Segment createFromParcel(Parcel source) {
            // A null source is rejected because the constructor needs its duration; reads must
            // follow the write order of source, start, end and ordinal.
            Parcelable parcelable = source.readParcelable(Source.class.getClassLoader());
            if (parcelable == null) {
                throw new NullPointerException();
            }
            Source segmentSource = (Source) parcelable;
            long startMs = source.readLong();
            long endMs = source.readLong();
            Transition transition = Transition.values()[source.readInt()];
            return new Segment(segmentSource, startMs, endMs, transition);
        }

        @Override public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

}
