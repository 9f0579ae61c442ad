/*
 * Draws its image clipped to a left-hand fraction of its width, so the image is revealed from left
 * to right as progress grows. setProgress stores the fraction and asks for a redraw, and onDraw
 * sets the clip around the normal image drawing.
 */
package com.lordevio.ui.dialog.rate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class RateProgressView extends AppCompatImageView {
    private float progress;

    public RateProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public final void setProgress(float value) {
        // A redraw is requested only when the value changes. For example, progress 0.5 on a view
        // 200 px wide shows the left 100 px.
        if (this.progress != value) {
            this.progress = value;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // Saving before the clip and restoring afterwards keeps the clip from affecting later
        // drawing on the same canvas.
        int save = canvas.save();
        // Only the part of the image up to the current progress is drawn.
        canvas.clipRect(0.0f, 0.0f, ((float) getWidth()) * this.progress, (float) getHeight());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
