/*
 * Draws a white disc inside a red ring whose sweep is progress divided by duration. The ring moves
 * only through setProgress, which stores the value and invalidates; startProgress only feeds
 * onProgress, so a subclass must pass the time on for the ring to advance. resetAnimation cancels
 * the held animator, clears running and empties the ring, while startProgress never sets running
 * itself.
 */
package com.lordevio.ui.stopmo.widget.record;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round record button with a ring that fills over one interval. While running, each frame of
 * the ring's animator reports the elapsed milliseconds to onProgress.
 */
public abstract class BaseRecordButton extends View {
    private static final long DEFAULT_DURATION = 1000L;

    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * stroke is 4 dp in pixels, for example 12 px at density 3, and serves as both the ring width
     * and the insets used in onDraw.
     */
    private final float stroke;
    private RecordListener listener;
    /**
     * Only the animator from the latest startProgress call is held, and resetAnimation can cancel
     * only that one.
     */
    private Animator animator;
    private boolean running;
    private long progress;
    private long duration = DEFAULT_DURATION;

    public BaseRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.stroke = 4 * getResources().getDisplayMetrics().density;
        this.buttonPaint.setColor(Color.WHITE);
        this.ringPaint.setColor(Color.RED);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(this.stroke);
    }

    public abstract void onProgress(long time);

    public void resetAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.running = false;
        setProgress(0);
    }

    public final RecordListener getListener() {
        return this.listener;
    }

    public final void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public final Animator getAnimator() {
        return this.animator;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    public final long getDuration() {
        return this.duration;
    }

    /**
     * The interval of one ring; a running ring keeps its length until it restarts.
     */
    public final void setDuration(long duration) {
        // Clamped to at least 1 ms, so onDraw never divides by zero and the animator never gets a
        // zero or negative length: 0 becomes 1.
        this.duration = Math.max(1L, duration);
    }

    public final void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Runs the ring from 0 to the duration, once.
     */
    public final void startProgress() {
        // The end value equals the length in ms, and the interpolator is linear, so the value
        // tracks elapsed time: at 1500 ms of 3000 it reads 1500.
        ValueAnimator ring = ValueAnimator.ofInt(0, (int) this.duration);
        ring.setDuration(this.duration);
        ring.setInterpolator(new LinearInterpolator());
        ring.addUpdateListener(animation -> onProgress(((Integer) animation.getAnimatedValue()).longValue()));
        this.animator = ring;
        ring.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // One stroke of margin keeps the ring's stroke, which is centered on the radius, inside
        // the view; the disc sits a further stroke in.
        float radius = Math.min(cx, cy) - this.stroke;
        canvas.drawCircle(cx, cy, radius - this.stroke, this.buttonPaint);
        this.ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The ring starts at 270 degrees, the top, and sweeps clockwise, so progress 250 of 1000
        // gives 90 degrees; progress past duration draws a full circle.
        canvas.drawArc(this.ringBounds, 270f, 360f * this.progress / this.duration, false, this.ringPaint);
    }
}
