/*
 * Given an adapter position, it looks up that position's value in the picker adapter's list and
 * passes it to the picker's value listener, if one is set.
 */
package com.lordevio.ui.speed.widget.picker;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the value under the picker's center to its value listener.
 */
final class PositionListener implements Function1<Integer, Unit> {
    private final ValuesPickerView picker;

    PositionListener(ValuesPickerView picker) {
        this.picker = picker;
    }

    @Override
    public Unit invoke(Integer position) {
        List<Float> values = this.picker.pickerAdapter.getItems();
        Function1<Float, Unit> listener = this.picker.getValueListener();
        // Out-of-range positions are dropped silently: with 5 items, position 5 or -1 never
        // reaches the listener.
        if (listener != null && position >= 0 && position < values.size()) {
            listener.invoke(values.get(position));
        }
        return Unit.INSTANCE;
    }
}
