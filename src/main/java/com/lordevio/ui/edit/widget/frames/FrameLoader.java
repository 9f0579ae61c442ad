/*
 * Cuts a composite's timeline into frames of one step each, and sizes each frame in pixels so that
 * width stays in proportion to duration. Each frame records the clip and clip time its picture
 * comes from. Per segment, each clip restarts the cut at its own start. Otherwise one cut runs
 * over the total, and each frame goes to the segment holding its start. buildStepModels gives one
 * fixed-width item per segment instead.
 */
package com.lordevio.ui.edit.widget.frames;

import android.content.Context;

import com.lordevio.ui.edit.player.Segment;
import com.lordevio.ui.edit.player.SourceComposite;

import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/**
 * Lays a composite out as frames, one every {@code step} ms of a full frame width; a shorter rest
 * gets a narrower frame. The pictures are read later, when a frame is shown.
 */
public final class FrameLoader {
    private final int frameSize;
    private final int stepSize;
    private final boolean bySegment;

    /**
     * @param bySegment each segment starts its own run of frames, so segment bounds fall on frame
     *                  edges; otherwise the frames run over the whole composite
     */
    public FrameLoader(Context context, boolean bySegment) {
        this.frameSize = context.getResources().getDimensionPixelSize(R.dimen.edit_frame_size);
        // A step item is one frame wide plus the step padding on both sides.
        this.stepSize = frameSize + 2 * context.getResources().getDimensionPixelSize(R.dimen.edit_step_padding);
        this.bySegment = bySegment;
    }

    public List<Frame> load(SourceComposite composite, long step) {
        List<Frame> frames = new ArrayList<>();
        List<Segment> segments = composite.getSegments();
        if (bySegment) {
            long offset = 0L;
            for (int i = 0; i < segments.size(); i++) {
                Segment segment = segments.get(i);
                long duration = segment.getDurationMs();
                // The step must be above zero for t to advance. A 2500 ms segment with a 1000 ms
                // step gives frames at 0, 1000 and 2000, and the last of them is half a frame
                // wide.
                for (long t = 0L; t < duration; t += step) {
                    long end = Math.min(duration, t + step);
                    boolean last = end == duration;
                    // Clip time is the segment's own start plus t, while the strip times add the
                    // durations of earlier segments. The seventh argument is true for a segment's
                    // final frame; the eighth is true only if, in addition, there are two or more
                    // segments.
                    frames.add(new Frame(segment.getSource().getUri(), segment.getStartMs() + t, offset + t, offset + end,
                            sizeOf(end - t, step), i, last, last && segments.size() > 1));
                }
                offset += duration;
            }
        } else {
            long total = composite.getTotalDurationMs();
            for (long t = 0L; t < total; t += step) {
                long end = Math.min(total, t + step);
                long segmentStart = 0L;
                for (int i = 0; i < segments.size(); i++) {
                    Segment segment = segments.get(i);
                    // Segments are scanned from the first, and the last one also takes any t past
                    // the summed durations. With segments of 3000 and 2000 ms, t 3500 maps to the
                    // second segment at its start plus 500.
                    if (t < segmentStart + segment.getDurationMs() || i == segments.size() - 1) {
                        frames.add(new Frame(segment.getSource().getUri(), segment.getStartMs() + t - segmentStart, t, end,
                                sizeOf(end - t, step), i, end == total, false));
                        break;
                    }
                    segmentStart += segment.getDurationMs();
                }
            }
        }
        return frames;
    }

    /** One step per segment, from its first picture, as wide as a step item. */
    public List<Frame> buildStepModels(SourceComposite composite) {
        List<Frame> steps = new ArrayList<>();
        List<Segment> segments = composite.getSegments();
        long offset = 0L;
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            steps.add(new Frame(segment.getSource().getUri(), segment.getStartMs(), offset, offset + segment.getDurationMs(),
                    stepSize, i, true, segments.size() > 1));
            offset += segment.getDurationMs();
        }
        return steps;
    }

    private int sizeOf(long duration, long step) {
        // Width is frameSize scaled by duration over step, and never less than 1 px: a frameSize
        // of 120 with 250 of 1000 ms gives 30.
        return Math.max(1, (int) (frameSize * duration / step));
    }
}
