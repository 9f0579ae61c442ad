/*
 * Carries a step's drag from start to drop. Starting a drag suppresses the view's tap and freezes
 * scrolling before the touch helper takes the holder. Dropping unfreezes scrolling and reports the
 * move to the view's range listener.
 */
package com.lordevio.ui.merge;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.widget.list.StepAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A long press picks a step up: the timeline stops scrolling and the tap that ends the press is
 * swallowed; dropping it elsewhere reorders the steps.
 */
final class StepLongPressListener implements StepAdapter.DragListener {
    private final MergeSeekView view;

    StepLongPressListener(MergeSeekView view) {
        this.view = view;
    }

    @Override
    public void onDragStart(RecyclerView.ViewHolder holder) {
        view.setSuppressTap(true);
        MergeSeekView.setScrollFrozen(view, true);
        MergeSeekView.getTouchHelper(view).startDrag(holder);
    }

    @Override
    public void onDrop(int from, int to) {
        MergeSeekView.setScrollFrozen(view, false);
        Function2<Integer, Integer, Unit> listener = view.getRangeListener();
        // A drop at its own index, or with no listener set, reports nothing; a step dragged from 2
        // to 0 invokes the listener with (2, 0).
        if (from != to && listener != null) listener.invoke(from, to);
    }
}
