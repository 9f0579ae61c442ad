/*
 * The grid calls this only when it has no selection manager. Each tapped item goes straight to the
 * fragment's handling of a picked video.
 */
package com.lordevio.ui.gallery;

import com.lordevio.ui.gallery.model.MediaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tapped clip is the pick.
 */
final class ItemClickListener implements Function1<MediaItem, Unit> {
    private final GalleryFragment fragment;

    ItemClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(MediaItem item) {
        GalleryFragment.access$trackVideoPicked(this.fragment, item);
        return Unit.INSTANCE;
    }
}
