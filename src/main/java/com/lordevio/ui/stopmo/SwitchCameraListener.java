/*
 * Adapts a Kotlin function of a View to a click listener and forwards each clicked view as it is,
 * ignoring the Unit result.
 */
package com.lordevio.ui.stopmo;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The switch button's click, handed to the camera view's switch.
 */
final class SwitchCameraListener implements View.OnClickListener {
    private final Function1<View, Unit> onSwitch;

    SwitchCameraListener(Function1<View, Unit> onSwitch) {
        this.onSwitch = onSwitch;
    }

    @Override
    public void onClick(View view) {
        this.onSwitch.invoke(view);
    }
}
