/*
 * A record button that runs a repeating capture cycle from progress ticks. Each onProgress call
 * updates progress, fires startCamera once near the end of the interval, and restarts the cycle
 * when the tick equals the duration. The recording flag is kept here for WrapperRecordButton,
 * which toggles it and calls restart and resetAnimation. The button ignores touches itself.
 */
package com.lordevio.ui.stopmo.widget.record;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;

public final class RecordRepeatButton extends BaseRecordButton {
    private boolean nearEnd;

    private boolean recording;

    public RecordRepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onProgress(long time) {
        // While running, each tick sets the progress and reports onCameraIdle. Once the button is
        // not running, the tick clears the animation and progress and reports onStopCapture.
        if (isRunning()) {
            setProgress(time);
            RecordListener listener = getListener();
            if (listener != null) {
                listener.onCameraIdle();
            }
        } else {
            resetAnimation();
            RecordListener listener = getListener();
            if (listener != null) {
                listener.onStopCapture();
            }
        }
        // Capture once, shortly before the interval ends.
        if (time > getDuration() - 400 && !this.nearEnd) {
            // With a duration of 3000 the capture fires on the first tick above 2600. nearEnd then
            // blocks repeats until restart or the end-of-cycle reset clears it.
            this.nearEnd = true;
            RecordListener listener = getListener();
            if (listener != null) {
                listener.startCamera();
            }
        }
        // Interval finished: start the next cycle.
        if (time == getDuration()) {
            resetAnimation();
            setRunning(true);
            this.nearEnd = false;
            startProgress();
        }
    }

    public final boolean getRecording() {
        return this.recording;
    }

    public final void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * Performs the same nearEnd reset and progress start as the end of a cycle, for callers that
     * begin recording.
     */
    public void restart() {
        setRunning(true);
        this.nearEnd = false;
        startProgress();
    }

    public void resetAnimation() {
        // Cancels any view animation and animator, then marks the button as not running with zero
        // progress.
        if (getAnimation() != null) {
            Animation animation = getAnimation();
            animation.cancel();
        }
        if (getAnimator() != null) {
            Animator animator = getAnimator();
            if (animator == null) {
                throw new NullPointerException();
            }
            animator.cancel();
        }
        setRunning(false);
        setProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A reattached button starts out not recording.
        this.recording = false;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves every touch unconsumed so it passes to the parent, where
        // WrapperRecordButton handles it.
        return false;
    }
}
