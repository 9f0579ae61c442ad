/*
 * Scales a chosen child up while a touch goes on inside this layout and back down when the touch
 * ends.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** A picker whose zoom view grows while a finger is on it, so the picked colour shows past the finger. */
public class CollagePickerBase extends FrameLayout {

    /**
     * Scale used while a finger is down.
     */
    private static final float ZOOM = 1.5f;

    private View zoomView;

    public CollagePickerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception sees the down event before any child does, so the zoom runs whichever child
        // takes the touch. Returning super's result leaves the events with the children.
        int action = event.getActionMasked();
        if (zoomView != null && action == MotionEvent.ACTION_DOWN) {
            zoomView.animate().scaleX(ZOOM).scaleY(ZOOM).start();
        } else if (zoomView != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            zoomView.animate().scaleX(1f).scaleY(1f).start();
        }
        return super.onInterceptTouchEvent(event);
    }
}
