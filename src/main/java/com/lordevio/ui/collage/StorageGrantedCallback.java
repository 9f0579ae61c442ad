/*
 * Called once storage is granted; it builds the gallery with no items picked in advance (null) and
 * with the fragment's own maximum.
 */
package com.lordevio.ui.collage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Storage granted after the privacy terms: the gallery starts with nothing picked.
 */
final class StorageGrantedCallback implements Function0<Unit> {
    private final CollageGalleryFragment fragment;

    StorageGrantedCallback(CollageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        CollageGalleryFragment.setupGallery(this.fragment, null, CollageGalleryFragment.accessMaxSelect(this.fragment));
        return Unit.INSTANCE;
    }
}
