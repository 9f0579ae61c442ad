/*
 * Gets a loaded bitmap and has the stop-motion fragment show it as its gallery image; unlike the
 * capture path, it leaves the counter alone.
 */
package com.lordevio.ui.stopmo;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The session's last frame, loaded, goes to the last-frame button.
 */
final class GalleryBitmapCallback implements Function1<Bitmap, Unit> {
    private final StopMotionFragment fragment;

    GalleryBitmapCallback(StopMotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        StopMotionFragment.access$showGalleryBitmap(this.fragment, bitmap);
        return Unit.INSTANCE;
    }
}
