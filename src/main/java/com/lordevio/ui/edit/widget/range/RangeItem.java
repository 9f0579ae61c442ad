/*
 * A mutable value holder: the setters accept any value with no clamping or ordering, and the rect
 * is one instance updated in place.
 */
package com.lordevio.ui.edit.widget.range;

import android.graphics.RectF;

/**
 * One range of a range view: from start to end, both fractions 0..1 of the track, and the rect it
 * takes on screen (laid out by its view).
 */
public final class RangeItem {

    private float start;
    private float end;
    private final RectF rect = new RectF();

    public RangeItem(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public float getLength() {
        // Negative when end is set before start.
        return end - start;
    }

    public RectF getRect() {
        // Returns the live rect, not a copy, so changes made through it stick.
        return rect;
    }
}
