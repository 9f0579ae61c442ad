/*
 * Shows a color bar whose selection follows a MotionLayout transition. As the transition moves,
 * its progress is used as a position on the gradient canvas. The sampled color is shown in the
 * zoom view and passed to the color listener. The picker registers itself as the transition
 * listener and reuses looked-up child views through an id cache.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

public final class CollageColorPicker extends CollagePickerBase implements MotionLayout.TransitionListener
{
    private float progress;
    private Function1<? super Integer, Unit> onColorChangedListener;
    private HashMap viewCache;

    public CollageColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.collage_color_picker, this);
        ((MotionLayout)findCachedView(R.id.motionLayout)).setTransitionListener(this);
        // The canvas has not been drawn yet at this point, and position 0 maps to x = 0, so this
        // gives the canvas's default black.
        final int colorAt = ((CollageColorChooseCanvas)findCachedView(R.id.progressLine)).getColorAt(0.0f);
        ((PickerZoomView)findCachedView(R.id.zoom)).setSelectedColor(colorAt);
        setZoomView((PickerZoomView)findCachedView(R.id.zoom));
    }

    public final int getColorAtProgress() {
        return ((CollageColorChooseCanvas)findCachedView(R.id.progressLine)).getColorAt(progress);
    }

    @Override
    public void onTransitionStarted(final MotionLayout motionLayout, final int startId, final int endId) {
    }

    @Override
    public void onTransitionTrigger(final MotionLayout motionLayout, final int triggerId, final boolean positive, final float progress) {
    }

    /**
     * Reads progress from the layout, not from the callback argument, and stores it for
     * getColorAtProgress. The listener is notified only when one is set.
     */
    @Override
    public void onTransitionChange(final MotionLayout motionLayout, final int startId, final int endId, final float progress) {
        final MotionLayout layout = (MotionLayout)findCachedView(R.id.motionLayout);
        this.progress = layout.getProgress();
        final CollageColorChooseCanvas canvas = (CollageColorChooseCanvas)findCachedView(R.id.progressLine);
        final MotionLayout layout2 = (MotionLayout)findCachedView(R.id.motionLayout);
        final int colorAt = canvas.getColorAt(layout2.getProgress());
        ((PickerZoomView)findCachedView(R.id.zoom)).setSelectedColor(colorAt);
        final Function1<? super Integer, Unit> onColorChangedListener = this.onColorChangedListener;
        if (onColorChangedListener != null) {
            onColorChangedListener.invoke(colorAt);
        }
    }

    @Override
    public void onTransitionCompleted(final MotionLayout motionLayout, final int currentId) {
    }

    /**
     * Caches findViewById results by id. A lookup that finds nothing stores null, so that id is
     * searched again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Passing null stops color notifications.
     */
    public final void setOnColorChangedListener(final Function1<? super Integer, Unit> onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }
}
