/*
 * Passes every touch that reaches the timeline list to the MergeSeekView's gesture detector.
 * Because onInterceptTouchEvent always returns false, the list keeps the gesture and still scrolls
 * and drags as usual.
 */
package com.lordevio.ui.merge;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows every touch of the merge timeline to its tap detector and leaves scrolling and dragging to
 * the list.
 */
final class SeekTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    private final MergeSeekView view;

    SeekTouchListener(MergeSeekView view) {
        this.view = view;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        view.getGestureDetector().onTouchEvent(e);
        return false;
    }
}
