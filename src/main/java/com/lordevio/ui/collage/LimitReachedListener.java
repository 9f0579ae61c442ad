/*
 * Invoked when a pick would go past the collage gallery's limit; it hands the work to
 * CollageGalleryFragment.showLimitError.
 */
package com.lordevio.ui.collage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One pick past the collage's limit: the limit is shown.
 */
final class LimitReachedListener implements Function0<Unit> {
    private final CollageGalleryFragment fragment;

    LimitReachedListener(CollageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        CollageGalleryFragment.showLimitError(this.fragment);
        return Unit.INSTANCE;
    }
}
