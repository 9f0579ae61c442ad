/*
 * Runs as a Kotlin Function0 once the permission is granted. It calls
 * StoreGalleryFragment.setupGallery on its fragment with null and returns Unit.
 */
package com.lordevio.v3.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * With the storage permission granted, the gallery fills from scratch.
 */
final class StorageGrantedAction implements Function0<Unit> {
    private final StoreGalleryFragment fragment;

    StorageGrantedAction(StoreGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        StoreGalleryFragment.setupGallery(fragment, null);
        return Unit.INSTANCE;
    }
}
