/*
 * Shows a recording control as an image and tracks its RecordState, which starts at RECORD_READY.
 * setState stores the new state, informs the single registered listener and then picks an icon
 * from the state's ordinal. setStateListener replaces that listener and immediately reports the
 * current state to it.
 */
package com.lordevio.ui.tools.record;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class RecordButton extends AppCompatImageView {
    private Function1<? super RecordState, Unit> stateListener;
    private RecordState state = RecordState.RECORD_READY;

    public final RecordState getState() {
        return this.state;
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void setState(RecordState value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.state = value;
        // The listener sees the new state before the icon changes.
        Function1<? super RecordState, Unit> listener = this.stateListener;
        if (listener != null) {
            listener.invoke(value);
        }
        // The icon depends on the enum's declaration order. Ordinal 0 uses the mic icon, 1 and 3
        // the stop icon, 2 the play icon, and any other ordinal keeps the current image.
        switch (value.ordinal()) {
            case 0:
                setImageResource(R.drawable.ic_record_mic);
                return;
            case 1:
                setImageResource(R.drawable.ic_record_stop);
                return;
            case 2:
                setImageResource(R.drawable.ic_record_play);
                return;
            case 3:
                setImageResource(R.drawable.ic_record_stop);
                return;
            default:
                return;
        }
    }

    public final void setStateListener(Function1<? super RecordState, Unit> listener) {
        this.stateListener = listener;
        // Reports the current state at once so the caller starts in sync. The listener is invoked
        // without a null check.
        listener.invoke(this.state);
    }
}
