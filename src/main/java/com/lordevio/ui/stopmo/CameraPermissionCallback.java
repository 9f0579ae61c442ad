/*
 * A no-argument callback that makes the stop-motion fragment set up its camera views, then returns
 * Unit as Kotlin's Function0 requires.
 */
package com.lordevio.ui.stopmo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Camera granted: the capture controls are set up.
 */
final class CameraPermissionCallback implements Function0<Unit> {
    private final StopMotionFragment fragment;

    CameraPermissionCallback(StopMotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        StopMotionFragment.access$setupCameraViews(this.fragment);
        return Unit.INSTANCE;
    }
}
