/*
 * Sets a picked interval, given in seconds, as the auto-record button's duration in milliseconds
 * whenever that view is found.
 */
package com.lordevio.ui.stopmo;

import com.lordevio.ui.stopmo.widget.record.RecordRepeatButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * The picked interval, in seconds, becomes the length of one capture cycle.
 */
final class IntervalValueListener implements Function1<Float, Unit> {
    private final StopMotionFragment fragment;

    IntervalValueListener(StopMotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Float seconds) {
        RecordRepeatButton record = (RecordRepeatButton) this.fragment.findCachedView(R.id.recordAuto);
        if (record != null) {
            // The cast truncates: 2.5 s gives 2500 ms, and 0.0004 s gives 0, which setDuration
            // raises to 1.
            record.setDuration((long) (seconds * 1000));
        }
        return Unit.INSTANCE;
    }
}
