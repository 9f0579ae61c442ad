/*
 * Moves the interval picker to the auto-record button's current duration, in seconds, and then
 * makes the record-button wrapper visible.
 */
package com.lordevio.ui.stopmo;

import com.lordevio.ui.base.ViewExtensions;
import com.lordevio.ui.speed.widget.picker.ValuesPickerView;
import com.lordevio.ui.stopmo.widget.record.RecordRepeatButton;
import com.lordevio.ui.stopmo.widget.record.WrapperRecordButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vivi.video.camera.R;

/**
 * Once the interval picker is laid out it shows the button's interval, and the record button
 * appears.
 */
final class LayoutFinishedListener implements Function0<Unit> {
    private final StopMotionFragment fragment;

    LayoutFinishedListener(StopMotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        ValuesPickerView intervals = (ValuesPickerView) this.fragment.findCachedView(R.id.intervals);
        RecordRepeatButton record = (RecordRepeatButton) this.fragment.findCachedView(R.id.recordAuto);
        // The picker syncs only when both views are found; otherwise it keeps its position, but
        // the wrapper is still shown below.
        if (intervals != null && record != null) {
            // Float division keeps the fraction: a duration of 2500 ms scrolls to 2.5, where
            // integer division would give 2.
            intervals.scrollToValue(record.getDuration() / 1000f);
        }
        ViewExtensions.show((WrapperRecordButton) this.fragment.findCachedView(R.id.wrapperRecord));
        return Unit.INSTANCE;
    }
}
