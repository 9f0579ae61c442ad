/*
 * Invoked after the camera permission is granted. It asks the fragment to start capture, which
 * completes the flow that the record button's click begins.
 */
package com.lordevio.ui.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Camera granted: the camera app films into a new file.
 */
final class PermissionCallback implements Function0<Unit> {
    private final GalleryFragment fragment;

    PermissionCallback(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        GalleryFragment.access$startCameraCapture(this.fragment);
        return Unit.INSTANCE;
    }
}
