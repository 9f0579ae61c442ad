/*
 * Passes the loop checkbox's state to the collage view's keep-aspect setting, so every toggle is
 * applied to the view at once.
 */
package com.lordevio.ui.collage;

import com.lordevio.ui.collage.widget.preview.CollageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

/** The loop checkbox: the collage keeps each video's aspect while it loops. */
final class LoopChangeListener extends Lambda<Unit> implements Function1<Boolean, Unit> {

    private final CollageFragment fragment;

    LoopChangeListener(CollageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Boolean checked) {
        ((CollageView) fragment.findCachedView(R.id.collage)).setKeepAspect(checked);
        return Unit.INSTANCE;
    }
}
