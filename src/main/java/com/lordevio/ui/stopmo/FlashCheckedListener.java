/*
 * Adapts a Kotlin two-argument function to Android's checked-change listener and passes the button
 * and its new state through on every change, including changes made in code.
 */
package com.lordevio.ui.stopmo;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The flash box's state, handed to the camera view's torch.
 */
final class FlashCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Function2<CompoundButton, Boolean, Unit> onChecked;

    FlashCheckedListener(Function2<CompoundButton, Boolean, Unit> onChecked) {
        this.onChecked = onChecked;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.onChecked.invoke(button, checked);
    }
}
