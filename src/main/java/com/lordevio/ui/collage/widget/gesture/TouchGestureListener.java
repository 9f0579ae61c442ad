/*
 * Turns touches on one view into pan and zoom calls. Every event goes first to a
 * ScaleGestureDetector, which multiplies the current scale and clamps it. The listener follows one
 * tracked pointer and passes its movement to pan, skipping the pan while a pinch is in progress.
 */
package com.lordevio.ui.collage.widget.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

/**
 * One finger pans, two fingers pinch the scale between min and max. The parent is kept from
 * taking the gesture while a finger is down.
 */
public final class TouchGestureListener implements View.OnTouchListener {

    private final ScaleGestureDetector scaleDetector;
    private final Pannable pannable;
    /**
     * Pointer followed for panning. It is invalid between gestures, so MOVE events then do
     * nothing.
     */
    private int pointerId = MotionEvent.INVALID_POINTER_ID;
    private float lastX;
    private float lastY;

    public TouchGestureListener(Context context, final Scalable scalable, Pannable pannable, final float min, final float max) {
        this.pannable = pannable;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the last step: 2.5 times 1.4 gives 3.5, which is
                // stored as 3 when max is 3.
                float scale = scalable.getScale() * detector.getScaleFactor();
                scalable.setScale(Math.max(min, Math.min(max, scale)));
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Fed first so that isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        ViewParent parent = view.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                track(event, 0);
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(pointerId);
                // With no tracked pointer, as after UP, the move is skipped.
                if (index < 0) break;
                float x = event.getX(index);
                float y = event.getY(index);
                if (!scaleDetector.isInProgress()) pannable.pan(x - lastX, y - lastY);
                // The last point is updated during a pinch too, so panning resumes from where the
                // finger is, without a jump.
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The panning finger went up: go on with the other one
                int index = event.getActionIndex();
                // The finger left behind is at index 0 or 1. Its position is read fresh so the pan
                // does not jump.
                if (event.getPointerId(index) == pointerId) track(event, index == 0 ? 1 : 0);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerId = MotionEvent.INVALID_POINTER_ID;
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    private void track(MotionEvent event, int index) {
        pointerId = event.getPointerId(index);
        lastX = event.getX(index);
        lastY = event.getY(index);
    }
}
