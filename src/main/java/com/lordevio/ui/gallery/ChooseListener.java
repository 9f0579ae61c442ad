/*
 * Runs once the picked-clips bottom sheet has inflated its layout. It fills the sheet's list from
 * the shared selection and binds drag moves and the confirm button back to that selection. The
 * list, the order and the returned result therefore all come from one object.
 */
package com.lordevio.ui.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.lordevio.ui.gallery.adapter.GalleryAdapter;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.selection.SelectionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * Wires the picked-clips sheet once it is inflated: the list follows the selection (a drag
 * reorders it) and the sheet's button returns the clips in their order.
 */
final class ChooseListener implements Function1<LazyBottomSheetView, Unit> {
    private final GalleryFragment fragment;
    private final SelectionManager<MediaItem> selection;

    ChooseListener(GalleryFragment fragment, SelectionManager<MediaItem> selection) {
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public Unit invoke(LazyBottomSheetView sheet) {
        RecyclerView chosen = sheet.findViewById(R.id.chosen);
        GalleryAdapter adapter = (GalleryAdapter) chosen.getAdapter();
        // Shows a copy of the selection in pick order. setItems skips the redraw when this equals
        // what the list already shows.
        adapter.setItems(this.selection.getSelectedItems());
        // Each drag step has already swapped the adapter's own list. Mirroring the step into the
        // selection keeps the returned order equal to what is shown.
        adapter.setMoveListener((from, to) -> {
            this.selection.move(from, to);
            return Unit.INSTANCE;
        });
        View choose = sheet.findViewById(R.id.choose);
        // The items are read when the button is tapped, not when the sheet was wired, so later
        // picks and drags are included.
        choose.setOnClickListener(view ->
                GalleryFragment.access$returnSelected(this.fragment, this.selection.getSelectedItems()));
        return Unit.INSTANCE;
    }
}
