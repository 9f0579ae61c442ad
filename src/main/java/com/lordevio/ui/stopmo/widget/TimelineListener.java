/*
 * Forwards a File to the timeline view's onFrameSelected listener, read at each call so a listener
 * set or cleared later is honoured; with none set, the file is dropped.
 */
package com.lordevio.ui.stopmo.widget;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The frame at the timeline's center goes to the timeline's listener.
 */
final class TimelineListener implements Function1<File, Unit> {
    private final StopmoRecyclerView view;

    TimelineListener(StopmoRecyclerView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(File file) {
        Function1<File, Unit> listener = this.view.getOnFrameSelected();
        if (listener != null) {
            listener.invoke(file);
        }
        return Unit.INSTANCE;
    }
}
