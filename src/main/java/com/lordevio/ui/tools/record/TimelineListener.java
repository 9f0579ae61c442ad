package com.lordevio.ui.tools.record;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A scroll of the record timeline by the user seeks the take and the video to that fraction. */
final class TimelineListener implements Function1<Float, Unit> {
    private final BottomRecordView view;

    TimelineListener(BottomRecordView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(Float fraction) {
        BottomRecordView.seekTo(view, fraction);
        return Unit.INSTANCE;
    }
}
