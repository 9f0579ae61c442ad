/*
 * Commits the gradient choice once the gradient list is idle. The snapped item's position is
 * mapped to a gradient type, stored on the chooser and passed to its listener.
 */
package com.lordevio.ui.collage.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lordevio.ui.collage.enums.CollageGradientType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** When the list stops, the gradient in the centre is chosen. */
final class ScrollSnapListener extends RecyclerView.OnScrollListener {

    private final CollageGradientChooser chooser;
    private final SnapHelper snapHelper;
    private final LinearLayoutManager layoutManager;

    ScrollSnapListener(CollageGradientChooser chooser, SnapHelper snapHelper, LinearLayoutManager layoutManager) {
        this.chooser = chooser;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scrolling and settling states are skipped, so only the final resting item is chosen.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        int position = SnapScrollListener.snappedPosition(snapHelper, layoutManager);
        // With no snapped view, as in an empty list, the choice stays unchanged.
        if (position == RecyclerView.NO_POSITION) return;
        // Positions index CollageGradientType.all(), so the list must keep that order.
        CollageGradientType type = CollageGradientType.all()[position];
        chooser.setSelected(type);
        Function1<CollageGradientType, Unit> listener = chooser.getOnSelectedListener();
        // The listener is optional; without it the chooser is still updated.
        if (listener != null) listener.invoke(type);
    }
}
