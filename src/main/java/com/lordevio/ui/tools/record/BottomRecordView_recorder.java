/*
 * State observer for the record button. Every state change first disposes the view's running
 * subscription, then starts a new one only for RECORDING.
 */
package com.lordevio.ui.tools.record;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The record button's state: the panel's clock runs while a take is recorded, and only then. */
final class BottomRecordView_recorder implements Function1<RecordState, Unit> {
    private final BottomRecordView view;

    BottomRecordView_recorder(BottomRecordView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(RecordState state) {
        Disposable disposable = view.getDisposable();
        // Disposing first keeps two subscriptions from ticking at once when RECORDING is entered
        // again.
        if (disposable != null) {
            disposable.dispose();
        }
        if (state == RecordState.RECORDING) {
            BottomRecordView.startObserving(view);
        }
        return Unit.INSTANCE;
    }
}
