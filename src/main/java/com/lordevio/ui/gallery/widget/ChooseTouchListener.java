/*
 * Connects the picked-clips adapter's long-press callback to an ItemTouchHelper. Holding a clip
 * then begins a manual drag, whose moves the helper handles.
 */
package com.lordevio.ui.gallery.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Starts the drag of the held clip.
 */
final class ChooseTouchListener implements Function1<RecyclerView.ViewHolder, Unit> {
    private final ItemTouchHelper touchHelper;

    ChooseTouchListener(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public Unit invoke(RecyclerView.ViewHolder holder) {
        this.touchHelper.startDrag(holder);
        return Unit.INSTANCE;
    }
}
