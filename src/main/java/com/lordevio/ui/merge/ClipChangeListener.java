/*
 * Only leaves clip mode. toggleMode runs only when the strip is in clip mode, so a tap in step
 * mode changes nothing.
 */
package com.lordevio.ui.merge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A tap on the clip's frames changes the timeline to its steps.
 */
final class ClipChangeListener implements Function0<Unit> {
    private final MergeSeekView view;

    ClipChangeListener(MergeSeekView view) {
        this.view = view;
    }

    @Override
    public Unit invoke() {
        if (view.isClipMode()) view.toggleMode();
        return Unit.INSTANCE;
    }
}
