/*
 * Closes the collage fragment through its router once the last cell is gone; with no router
 * nothing happens and the empty collage stays on screen.
 */
package com.lordevio.ui.collage;

import com.lordevio.ui.router.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The last cell was removed: a collage of nothing is left. */
final class EmptySelectionAction extends Lambda<Unit> implements Function0<Unit> {

    private final CollageFragment fragment;

    EmptySelectionAction(CollageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        Router router = fragment.getRouter();
        if (router != null) router.close(fragment);
        return Unit.INSTANCE;
    }
}
