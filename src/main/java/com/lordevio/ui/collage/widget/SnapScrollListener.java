/*
 * Watches a RecyclerView and reports the adapter position of the item its SnapHelper would snap
 * to. The mode decides whether this is checked on every scroll step or only when scrolling stops.
 * Either way, a position is reported only when it differs from the last one reported. The idle
 * listeners of the pickers also use snappedPosition.
 */
package com.lordevio.ui.collage.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/** Tells which item sits in the snap position whenever that changes. */
public final class SnapScrollListener extends RecyclerView.OnScrollListener {

    public enum SnapMode {
        /** Each change while scrolling. */
        NOTIFY_ON_SCROLL,
        /** Only once the list stops. */
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    public interface OnSnapPositionChangeListener {
        void onSnapPositionChange(int position);
    }

    private final SnapHelper snapHelper;
    private final SnapMode mode;
    private final OnSnapPositionChangeListener listener;
    /**
     * Last reported position. It starts as NO_POSITION, so the first item found is always
     * reported.
     */
    private int position = RecyclerView.NO_POSITION;

    public SnapScrollListener(SnapHelper snapHelper, SnapMode mode, OnSnapPositionChangeListener listener) {
        this.snapHelper = snapHelper;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mode == SnapMode.NOTIFY_ON_SCROLL) check(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (mode == SnapMode.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) check(recyclerView);
    }

    private void check(RecyclerView recyclerView) {
        int snapped = snappedPosition(snapHelper, recyclerView.getLayoutManager());
        // A missing snap view is ignored rather than reported, and the last position is kept, so
        // the same item is not reported again when it comes back.
        if (snapped != RecyclerView.NO_POSITION && snapped != position) {
            position = snapped;
            listener.onSnapPositionChange(snapped);
        }
    }

    static int snappedPosition(SnapHelper snapHelper, RecyclerView.LayoutManager layoutManager) {
        // A list with no layout manager yet has no snap position.
        if (layoutManager == null) return RecyclerView.NO_POSITION;
        View view = snapHelper.findSnapView(layoutManager);
        return view == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(view);
    }
}
