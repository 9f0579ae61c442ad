/*
 * Reacts to every selection change by keeping the picked-clips bottom sheet in step. An empty
 * selection hides the sheet. Otherwise it queues a list refresh for when the sheet's layout
 * exists, and inflates the sheet if it is not open. It works alongside ChooseListener, which wires
 * the same list when inflation finishes.
 */
package com.lordevio.ui.gallery;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.lordevio.ui.gallery.adapter.GalleryAdapter;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.selection.SelectionManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * The sheet of picked clips opens with the first pick, follows each change and closes when
 * nothing is picked.
 */
final class SelectionListener implements Function1<List<MediaItem>, Unit> {
    private final GalleryFragment fragment;
    private final SelectionManager<MediaItem> selection;

    SelectionListener(GalleryFragment fragment, SelectionManager<MediaItem> selection) {
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public Unit invoke(List<MediaItem> items) {
        LazyBottomSheetView sheet = (LazyBottomSheetView) this.fragment.findCachedView(R.id.bottomChoose);
        // If the sheet is not found in the view cache, the change is dropped.
        if (sheet == null) {
            return Unit.INSTANCE;
        }
        if (items.isEmpty()) {
            sheet.hide();
            return Unit.INSTANCE;
        }
        // The refresh reads the selection when it runs, not the items passed in, so a queued
        // update shows the latest state.
        sheet.runWhenInflated(view -> {
            RecyclerView chosen = view.findViewById(R.id.chosen);
            ((GalleryAdapter) chosen.getAdapter()).setItems(this.selection.getSelectedItems());
            return Unit.INSTANCE;
        });
        // Only a sheet that is not open is asked to inflate. An open sheet just gets the queued
        // refresh.
        if (!sheet.isOpened()) {
            sheet.inflateLayout();
        }
        return Unit.INSTANCE;
    }
}
