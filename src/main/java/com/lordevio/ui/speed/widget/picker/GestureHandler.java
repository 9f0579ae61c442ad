/*
 * Maps a single tap to the picker child under it, then smooth-scrolls the picker to that child's
 * adapter position.
 */
package com.lordevio.ui.speed.widget.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on a value scrolls it to the picker's center.
 */
final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    private final ValuesPickerView picker;

    GestureHandler(ValuesPickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View child = this.picker.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return false;
        }
        int position = this.picker.getChildAdapterPosition(child);
        // A child that is being removed or awaiting layout reports NO_POSITION (-1), and returning
        // false leaves such a tap unconsumed.
        if (position < 0) {
            return false;
        }
        this.picker.smoothScrollToPosition(position);
        return true;
    }
}
