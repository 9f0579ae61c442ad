/*
 * A view that draws one story's progress as a rounded white bar over a translucent track, driven
 * by a linear ValueAnimator. startProgress replaces any running animator and fills from 0 to 1
 * over the duration; stopProgress and reset cancel it and jump to full or empty. The animator
 * field holds the single live animation, and cancel clears it before cancelling, so the end
 * callback of an old animator finds it stale and stays silent. The listener hears start on every
 * startProgress, and end on a natural finish or on stopProgress.
 */
package com.lordevio.ui.subscription.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import vivi.video.camera.R;

/**
 * One story's progress bar: fills over the story's duration, can be held and resumed, and tells
 * its listener when a story starts and when it is done.
 */
public final class StoriesIndicatorView extends View {

    public interface ProgressListener {
        void onProgressStart();

        void onProgressEnd();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int barHeight;
    /**
     * Fill time in milliseconds; a new value applies from the next startProgress, not to a running
     * animation.
     */
    private long duration = 5000L;
    /**
     * Fill fraction from 0 (empty) to 1 (full); onDraw uses it for the bar's right edge.
     */
    private float progress;
    /**
     * The live animator, or null when idle, stopped or cancelled; onAnimationEnd compares against
     * it to drop stale ends.
     */
    private ValueAnimator animator;
    private ProgressListener progressListener;

    // The last argument is the defaults mask of the original signature; attrs and style are optional.
    public StoriesIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.white_alpha_30));
        progressPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        barHeight = getResources().getDimensionPixelSize(R.dimen.story_indicator_height);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /** The first story starts. */
    public void begin() {
        startProgress();
    }

    /** Fills from empty over the duration. */
    public void startProgress() {
        cancel();
        animate(0f, duration);
        if (progressListener != null) progressListener.onProgressStart();
    }

    /** Fills at once and reports the story done. */
    public void stopProgress() {
        cancel();
        setProgress(1f);
        if (progressListener != null) progressListener.onProgressEnd();
    }

    public void pauseProgress() {
        // Holds the fill where it is; with no live animator, as after stopProgress or reset, this
        // does nothing.
        if (animator != null) animator.pause();
    }

    /** Goes on from where a hold stopped, or, with complete, ends the story now. */
    public void resume(boolean complete) {
        if (complete) {
            stopProgress();
        } else if (animator != null) {
            animator.resume();
        }
    }

    // Bit 1 of the mask takes the default: complete the story.
    public static void resumeWithDefaults(StoriesIndicatorView view, boolean complete, int mask) {
        // Example: mask 1 with complete false still calls resume(true) and ends the story; mask 0
        // passes complete through unchanged.
        view.resume((mask & 1) != 0 || complete);
    }

    /**
     * Empties the bar without telling the listener, unlike stopProgress.
     */
    public void reset() {
        cancel();
        setProgress(0f);
    }

    private void animate(float from, long time) {
        // Each call builds a fresh animator, so callbacks of earlier animators never act for this
        // one.
        final ValueAnimator a = ValueAnimator.ofFloat(from, 1f);
        a.setDuration(time);
        a.setInterpolator(new LinearInterpolator());
        a.addUpdateListener(animation -> setProgress((Float) animation.getAnimatedValue()));
        a.addListener(new AnimatorListenerAdapter() {
            // Per-animator flag: ValueAnimator.cancel calls onAnimationCancel before
            // onAnimationEnd, so the end callback can tell a cancel from a natural finish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled or replaced animator ends silently; only the live one reports the
                // story done.
                if (cancelled || animator != a) return;
                animator = null;
                if (progressListener != null) progressListener.onProgressEnd();
            }
        });
        // Stored before start, so callbacks raised during start already see it as live.
        animator = a;
        a.start();
    }

    private void cancel() {
        // The field is cleared before cancel, so the synchronous end callback of the cancelled
        // animator finds it stale.
        ValueAnimator a = animator;
        animator = null;
        if (a != null) a.cancel();
    }

    private void setProgress(float value) {
        progress = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height is always forced to the story_indicator_height
        // dimension.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Example: a width of 200 px at progress 0.25 draws the fill from 0 to 50 px over the
        // full-width track.
        rect.right = getWidth() * progress;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
