/*
 * Draws a horizontal pill-shaped progress bar: a rounded track in a resource color, with an opaque
 * white fill whose width is the progress fraction times the track width. onLayout sizes the track
 * inside the padding, resets the fill to zero width and builds a circular clip at the start cap.
 * setProgress clamps the value and requests a redraw. onDraw then draws either a rounded fill or,
 * for short fills, a circle slid into the clipped cap. Until the first layout the rectangles are
 * empty, so nothing visible is drawn.
 */
package com.lordevio.ui.processing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import vivi.video.camera.R;

public final class ProgressView extends View {
    private RectF bounds;
    private Paint progressPaint;
    private Paint borderPaint;
    private int progressColor;
    private int borderColor;
    /**
     * Circle covering the left end cap of the track, rebuilt on each layout and used to clip very
     * short fills.
     */
    private Path clipPath;
    private RectF trackRect;
    /**
     * Left, top and bottom come from onLayout; only the right edge moves with progress.
     */
    private RectF fillRect;
    private float progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.bounds = new RectF();
        this.progressColor = -1;
        this.borderColor = ContextCompat.getColor(context, R.color.more);
        this.trackRect = new RectF();
        this.fillRect = new RectF();

        this.clipPath = new Path();

        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setColor(this.progressColor);

        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setColor(this.borderColor);
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // Clamps into 0..1, so 1.7 draws a full bar and -0.2 draws an empty one.
        if (progress > 1.0F) {
            this.progress = 1.0F;
        }

        if (this.progress < 0) {
            this.progress = 0.0F;
        }

        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height makes each end a full semicircle; a 20 px tall track gets radius 10.
        float cornerRadius = this.trackRect.height() / 2.0F;
        canvas.drawRoundRect(this.trackRect, cornerRadius, cornerRadius, this.borderPaint);
        // At zero progress only the track is drawn.
        if (this.progress != 0F) {
            float end = this.trackRect.width() * this.progress;
            // A rounded rect narrower than its two corners cannot keep its shape: with width 300
            // and height 20, progress 0.05 gives end 15, which is at most 20, so this path is
            // taken.
            if (end <= cornerRadius * 2) {
                // Too short for a rounded bar: slide a circle into the clipped start cap instead.
                int check = canvas.save();
                canvas.clipPath(this.clipPath);
                float radius = this.trackRect.height() / 2.0F;
                // Shifts the circle so its right edge lands at left + end: for radius 10 and end
                // 15 the centre moves to left + 5; the clip keeps only the part inside the start
                // cap.
                canvas.translate(-2.0F * radius + end, 0.0F);
                canvas.drawCircle(trackRect.left + radius, trackRect.top + radius, radius, progressPaint);
                // Drops the clip and the shift so later drawing on this canvas is not affected.
                canvas.restoreToCount(check);
            } else {
                this.fillRect.right = this.trackRect.width() * this.progress + this.trackRect.left;
                canvas.drawRoundRect(this.fillRect, cornerRadius, cornerRadius, this.progressPaint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        width = resolveSizeAndState(width, widthMeasureSpec, 1);
        // Asks for twice the suggested minimum height, plus padding.
        int height = getPaddingBottom() + getPaddingTop() + (int) (getSuggestedMinimumHeight() * 2.0F);
        height = resolveSizeAndState(height, heightMeasureSpec, 1);
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Track spans the whole view inside the padding.
        this.bounds.left = getPaddingLeft();
        this.bounds.top = getPaddingTop();
        this.bounds.right = (float) this.getWidth() - getPaddingRight();
        this.bounds.bottom = (float) this.getHeight() - (float) getPaddingBottom();
        this.trackRect.left = this.bounds.left;
        this.trackRect.right = this.bounds.right;
        this.trackRect.top = this.bounds.top;
        this.trackRect.bottom = this.bounds.bottom;
        this.fillRect.left = this.trackRect.left;
        this.fillRect.right = this.trackRect.left;
        this.fillRect.top = this.trackRect.top;
        this.fillRect.bottom = this.trackRect.bottom;
        // Reset stops circles from piling up across repeated layouts.
        this.clipPath.reset();
        float radius = this.trackRect.height() / 2;
        this.clipPath.addCircle(trackRect.left + radius, trackRect.top + radius, radius, Path.Direction.CW);
    }
}
