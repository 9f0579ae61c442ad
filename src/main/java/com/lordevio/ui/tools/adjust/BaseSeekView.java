/*
 * An abstract slider view whose value setValue clamps to 0..1 before it calls updateThumb and
 * redraws. A touch counts only if it goes down inside touchRect, which layout resets to the whole
 * view. trackRect, filled in by subclasses, maps the x position to a value. A drag claims the
 * gesture from the parent and reports every new value, including the last one on release.
 */
package com.lordevio.ui.tools.adjust;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Slider base: holds the value in 0..1, maps touches inside the touch area onto the track and
 * tells the listener of each value the user drags to. Subclasses lay out the track and draw.
 */
public abstract class BaseSeekView extends View {
    private float value;
    private final RectF trackRect = new RectF();
    private final RectF touchRect = new RectF();
    private boolean dragging;
    private Function1<? super Float, Unit> onValueChangeListener;

    public BaseSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        // Example: 1.3 becomes 1 and -0.2 becomes 0.
        this.value = Math.max(0f, Math.min(1f, value));
        updateThumb();
        invalidate();
    }

    public final RectF getTrackRect() {
        return trackRect;
    }

    public final RectF getTouchRect() {
        return touchRect;
    }

    public final void setOnValueChangeListener(Function1<? super Float, Unit> listener) {
        this.onValueChangeListener = listener;
    }

    /** Moves the thumb to the value; subclasses place their own thumb after calling this. */
    public void updateThumb() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reset on every layout, so a subclass that narrows the touch area must do so after
        // calling super.
        touchRect.set(0f, 0f, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = touchRect.contains(event.getX(), event.getY());
                if (!dragging) return false;
                // Stops ancestors, such as a scrolling container, from intercepting the rest of
                // this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!dragging) return false;
                break;
            // Cancel and any other action end the drag without changing the value.
            default:
                dragging = false;
                return true;
        }
        // An empty track, as before a subclass lays it out, would divide by zero, so no value is
        // set or reported.
        if (trackRect.width() > 0f) {
            // Example: a track from 20 to 220 px and a touch at x 70 give (70 - 20) / 200 = 0.25;
            // touches past either end clamp to 0 or 1.
            setValue((event.getX() - trackRect.left) / trackRect.width());
            // The listener receives the clamped value, not the raw touch fraction.
            if (onValueChangeListener != null) onValueChangeListener.invoke(value);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) dragging = false;
        return true;
    }
}
