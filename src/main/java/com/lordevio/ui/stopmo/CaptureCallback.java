/*
 * Subscribes to the Single for a frame's preview; on success it shows the bitmap and then
 * refreshes the frame counter.
 */
package com.lordevio.ui.stopmo;

import android.graphics.Bitmap;

import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A frame was taken: its preview becomes the last-frame image and the counter is read again.
 */
final class CaptureCallback implements Function1<Single<Bitmap>, Unit> {
    private final StopMotionFragment fragment;

    CaptureCallback(StopMotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Single<Bitmap> preview) {
        // No scheduler is set here, so both updates run on whatever thread the Single emits on; an
        // error only prints its stack trace.
        this.fragment.addDisposable(preview.subscribe(bitmap -> {
            StopMotionFragment.access$showGalleryBitmap(this.fragment, bitmap);
            StopMotionFragment.access$refreshCounter(this.fragment);
        }, Throwable::printStackTrace));
        return Unit.INSTANCE;
    }
}
