/*
 * Receives the hint overlay once it has been read and removes it from the fragment's root
 * ConstraintLayout, so it no longer covers the collage.
 */
package com.lordevio.ui.collage;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

/** The swap hint was read: take it off the screen. */
final class SwapTutorialCallback extends Lambda<Unit> implements Function1<View, Unit> {

    private final CollageFragment fragment;

    SwapTutorialCallback(CollageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View overlay) {
        ((ConstraintLayout) fragment.findCachedView(R.id.layout)).removeView(overlay);
        return Unit.INSTANCE;
    }
}
