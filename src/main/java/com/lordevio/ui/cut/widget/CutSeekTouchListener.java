/*
 * Feeds each intercepted event to the strip's gesture detector and always returns false. The
 * RecyclerView therefore never hands the gesture to this listener and keeps scrolling on its own.
 */
package com.lordevio.ui.cut.widget;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows every touch of the cut strip to its tap detector and leaves the scrolling to the strip.
 */
final class CutSeekTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    private final CutSeekView view;

    CutSeekTouchListener(CutSeekView view) {
        this.view = view;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        view.getGestureDetector().onTouchEvent(e);
        return false;
    }
}
