/*
 * Slider listener bound to one adjustment by index. Each value in 0..1 becomes a parameter on the
 * view's current filter, and nothing happens while the view has no filter.
 */
package com.lordevio.ui.tools.adjust;

import com.lordevio.core.filter.adjust.ColorAdjustFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes a slider's value into BottomContrastView's filter, with the mapping of setFilter:
 * 0 brightness to [-1, 1], 1 contrast and 2 saturation to [0, 2].
 */
final class SeekChangeListener implements Function1<Float, Unit> {
    private final int index;
    private final BottomContrastView view;

    SeekChangeListener(int index, BottomContrastView view) {
        this.index = index;
        this.view = view;
    }

    @Override
    public Unit invoke(Float value) {
        ColorAdjustFilter filter = view.getFilter();
        if (filter != null) {
            switch (index) {
                case 0:
                    // Example: 0.5 gives brightness 0, 0 gives -1 and 1 gives 1.
                    filter.setBrightness((value - 0.5F) * 2.0F);
                    break;
                case 1:
                    // Example: 0.5 gives contrast 1, 0 gives 0 and 1 gives 2.
                    filter.setContrast(value * 2.0F);
                    break;
                // Any index other than 0 and 1 sets saturation.
                default:
                    filter.setSaturation(value * 2.0F);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
