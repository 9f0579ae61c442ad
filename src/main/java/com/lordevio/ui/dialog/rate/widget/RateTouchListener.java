/*
 * On each down, records whether the finger landed inside the thumb's hit rect. When that gesture
 * ends by up or cancel, it calls onRateSelected once. Returning false leaves every event to the
 * layout's own handling.
 */
package com.lordevio.ui.dialog.rate.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Watches the drags on the rating layout: a drag that began on the thumb and ends is a chosen
 * rating. The layout still gets every event, so it moves the thumb itself.
 */
public abstract class RateTouchListener implements View.OnTouchListener {
    private final ImageView thumb;
    private final Rect bounds = new Rect();
    private boolean dragging;

    public RateTouchListener(ImageView thumb) {
        this.thumb = thumb;
    }

    public abstract void onRateSelected();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit rect is in the thumb's parent's coordinates, which match the event's
                // only when the touched view is that parent.
                thumb.getHitRect(bounds);
                dragging = bounds.contains((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel also counts as a choice; the flag is cleared first so one drag reports
                // only once.
                if (dragging) {
                    dragging = false;
                    onRateSelected();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
