/*
 * Forwards a step index to the MergeSeekView's position listener and does nothing when none is
 * set. It always returns Unit, so it fits a Kotlin (Int) -> Unit callback.
 */
package com.lordevio.ui.merge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A step's close button (or a swipe): the step at that index is to be deleted.
 */
final class StepTapListener implements Function1<Integer, Unit> {
    private final MergeSeekView view;

    StepTapListener(MergeSeekView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(Integer position) {
        Function1<Integer, Unit> listener = view.getPositionListener();
        if (listener != null) listener.invoke(position);
        return Unit.INSTANCE;
    }
}
