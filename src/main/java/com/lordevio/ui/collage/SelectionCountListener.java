/*
 * Passes each new selection count to the fragment, which decides from it whether next is shown;
 * the listener keeps no count of its own.
 */
package com.lordevio.ui.collage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each change of the number picked shows or hides next.
 */
final class SelectionCountListener implements Function1<Integer, Unit> {
    private final CollageGalleryFragment fragment;

    SelectionCountListener(CollageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer count) {
        CollageGalleryFragment.accessSetNextButtonVisible(this.fragment, count);
        return Unit.INSTANCE;
    }
}
