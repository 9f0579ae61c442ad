package com.lordevio.ui.edit.widget.frames;

import android.net.Uri;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * One thumbnail of a strip: the picture at {@code sourceTime} of the clip, standing for
 * {@code startTime..endTime} of the composite, drawn {@code size} pixels wide.
 */
public final class Frame {
    private final Uri uri;
    private final long sourceTime;
    private final long startTime;
    private final long endTime;
    private final int size;
    private final int segment;
    private final boolean last;
    private final boolean selectable;

    public Frame(Uri uri, long sourceTime, long startTime, long endTime, int size, int segment, boolean last, boolean selectable) {
        this.uri = uri;
        this.sourceTime = sourceTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.size = size;
        this.segment = segment;
        this.last = last;
        this.selectable = selectable;
    }

    public Uri getUri() { return uri; }
    public long getSourceTime() { return sourceTime; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public int getSize() { return size; }
    /** Index of the composite's segment this frame shows. */
    public int getSegment() { return segment; }
    /** The last frame of its segment. */
    public boolean isLast() { return last; }
    /** Its segment can be picked (a strip of several segments). */
    public boolean isSelectable() { return selectable; }

    /** Strip width of the frames. */
    public static int length(List<Frame> frames) {
        int length = 0;
        if (frames != null) for (Frame frame : frames) length += frame.size;
        return length;
    }

    /** Composite time at a strip offset; offsets past either end give the end's time. */
    public static long timeAt(List<Frame> frames, int offset) {
        if (frames == null || frames.isEmpty() || offset <= 0) return 0L;
        int left = 0;
        for (Frame frame : frames) {
            if (offset < left + frame.size) {
                return frame.startTime + (frame.endTime - frame.startTime) * (offset - left) / frame.size;
            }
            left += frame.size;
        }
        return frames.get(frames.size() - 1).endTime;
    }

    /** Strip offset of a composite time, the inverse of {@link #timeAt}. */
    public static int offsetOf(List<Frame> frames, long time) {
        if (frames == null) return 0;
        int left = 0;
        for (Frame frame : frames) {
            if (time < frame.endTime) {
                long into = Math.max(0L, time - frame.startTime);
                return left + (int) (frame.size * into / Math.max(1L, frame.endTime - frame.startTime));
            }
            left += frame.size;
        }
        return left;
    }

    /** A frame keeps its identity while it shows the same picture; its place may change. */
    private boolean samePicture(Frame other) {
        return Objects.equals(uri, other.uri) && sourceTime == other.sourceTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Frame)) return false;
        Frame f = (Frame) o;
        return samePicture(f) && startTime == f.startTime && endTime == f.endTime && size == f.size
                && segment == f.segment && last == f.last && selectable == f.selectable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, sourceTime, startTime, endTime, size, segment, last, selectable);
    }

    @Override
    public String toString() {
        return "Frame(" + uri + "@" + sourceTime + ", " + startTime + ".." + endTime + ", size=" + size + ")";
    }

    /** Diffs a new list of frames against the shown one. */
    public static final class ModelDiffCallback extends DiffUtil.Callback {
        private final List<Frame> newFrames;
        private final List<Frame> oldFrames;

        public ModelDiffCallback(List<Frame> newFrames, List<Frame> oldFrames) {
            this.newFrames = newFrames;
            this.oldFrames = oldFrames;
        }

        @Override
        public int getOldListSize() { return oldFrames != null ? oldFrames.size() : 0; }

        @Override
        public int getNewListSize() { return newFrames != null ? newFrames.size() : 0; }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            return oldFrames.get(oldPosition).samePicture(newFrames.get(newPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            return oldFrames.get(oldPosition).equals(newFrames.get(newPosition));
        }
    }
}
