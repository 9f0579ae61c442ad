/*
 * Consumer subscribed to the record clock. Each tick measures the time since this object was
 * created, using the monotonic elapsedRealtime clock. That timeline value drives the chunk, the
 * progress and the time label.
 */
package com.lordevio.ui.tools.record;

import android.os.SystemClock;
import android.widget.TextView;

import com.lordevio.ui.tools.record.timeline.RecordTimeline;

import io.reactivex.functions.Consumer;

import vivi.video.camera.R;

/**
 * On each tick of a take: the timeline grows to the time recorded and gets the microphone's level,
 * and the time is shown.
 */
final class ClickListeners4<T> implements Consumer<T> {
    private final BottomRecordView view;
    /**
     * Set at construction, so the consumer must be created when the take starts, or every elapsed
     * time is off by the gap.
     */
    private final long startedAt = SystemClock.elapsedRealtime();

    ClickListeners4(BottomRecordView view) {
        this.view = view;
    }

    @Override
    public void accept(T tick) {
        // Example: created at 10000 ms and ticking at 10150 ms gives 150 ms.
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        RecordTimeline timeline = (RecordTimeline) view.findCachedViewById(R.id.timeline);
        // Each tick adds one chunk holding the recorder's maximum amplitude as read at that
        // moment.
        timeline.addChunk(elapsed, BottomRecordView.access$getRecorder$p(view).getMaxAmplitude());
        timeline.setProgress(elapsed);
        // The bar's width follows the progress only on a new layout.
        timeline.requestLayout();
        ((TextView) view.findCachedViewById(R.id.trackTime))
                .setText(editor.video.motion.fast.slow.core.utils.DurationUtils.INSTANCE.getDuration(elapsed));
    }
}
