/*
 * Clips the player's drawn content to a rounded rectangle the size of the view. The clip path is
 * rebuilt whenever the radius changes or the view is resized, and dispatchDraw applies it to the
 * children only when the radius is positive and the size non-empty; otherwise drawing is
 * unclipped.
 */
package com.lordevio.ui.collage.widget.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

public final class RoundedPlayerView extends PlayerView {

    private float cornerRadius;

    private final Path clipPath = new Path();

    /**
     * Spans 0,0 to the view's width and height, set in onSizeChanged; empty before the first size.
     */
    private final RectF clipBounds = new RectF();

    public RoundedPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    private final void updateClipPath() {
        // With a radius of 0 or no size yet, the path is left as is; dispatchDraw ignores it in
        // those cases.
        if (this.cornerRadius > 0.0f && !this.clipBounds.isEmpty()) {
            this.clipPath.reset();
            Path path = this.clipPath;
            RectF rectF = this.clipBounds;
            float f2 = this.cornerRadius;
            path.addRoundRect(rectF, f2, f2, Path.Direction.CW);
            this.clipPath.close();
        }
    }

    public final void setCornerRadius(float f2) {
        if (this.cornerRadius != f2) {
            this.cornerRadius = f2;
            updateClipPath();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (this.cornerRadius <= 0.0f || this.clipBounds.isEmpty()) {
            super.dispatchDraw(canvas);
            return;
        }
        // Saving and then restoring to this count limits the clip to the children drawn here.
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.clipBounds.left = 0.0f;
        this.clipBounds.top = 0.0f;
        this.clipBounds.right = (float) getWidth();
        this.clipBounds.bottom = (float) getHeight();
        updateClipPath();
    }
}
