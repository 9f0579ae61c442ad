/*
 * A Java implementation of a Kotlin (Drawable) -> Unit function, so Kotlin loading code can call
 * it directly; it sets the drawable on the held view and returns Unit as Kotlin expects.
 */
package com.lordevio.v3.store.widget;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The loaded banner picture becomes the banner's background.
 */
final class ImageLoadListener implements Function1<Drawable, Unit> {
    private final StoreProBannerView view;

    ImageLoadListener(StoreProBannerView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(Drawable drawable) {
        view.setBackground(drawable);
        return Unit.INSTANCE;
    }
}
