/*
 * Reads the picker's onScrollFinished hook at every call and invokes it if present, so a hook
 * assigned or cleared later is still honoured.
 */
package com.lordevio.ui.speed.widget.picker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tells the picker's owner that scrolling settled.
 */
final class ScrollPositionListener implements Function0<Unit> {
    private final ValuesPickerView picker;

    ScrollPositionListener(ValuesPickerView picker) {
        this.picker = picker;
    }

    @Override
    public Unit invoke() {
        Function0<Unit> callback = this.picker.getOnScrollFinished();
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
