/*
 * Acts as a Kotlin Function1 over the picked media and forwards a non-empty pick to
 * StoreGalleryFragment.onItemsSelected with its fragment.
 */
package com.lordevio.v3.store;

import com.lordevio.ui.gallery.model.MediaItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The picked video goes back to the pack screen.
 */
final class GallerySelectListener implements Function1<List<MediaItem>, Unit> {
    private final StoreGalleryFragment fragment;

    GallerySelectListener(StoreGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<MediaItem> selected) {
        // An empty pick is ignored, and the call still returns Unit.
        if (!selected.isEmpty()) {
            StoreGalleryFragment.onItemsSelected(fragment, selected);
        }
        return Unit.INSTANCE;
    }
}
