/*
 * Image view that pulses by scaling both axes together while attached to a window. Each attach
 * builds and starts a fresh animator set, and each detach cancels it, so the endless animation
 * stops once the view leaves the window.
 */
package com.lordevio.ui.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class WatermarkIconView extends AppCompatImageView {

    /**
     * Holds the running set so onDetachedFromWindow can cancel it.
     */
    private Animator animator;

    public WatermarkIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With a single target value the scale animates from its current value to 0.7, and REVERSE
        // with INFINITE then swings it back and forth without end.
        ObjectAnimator animatorX =
                ObjectAnimator.ofFloat(this, "scaleX", 0.7F);
        Intrinsics.checkExpressionValueIsNotNull(animatorX, "animatorX");
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator animatorY =
                ObjectAnimator.ofFloat(this, "scaleY", 0.7F);
        Intrinsics.checkExpressionValueIsNotNull(animatorY, "animatorY");
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        // Each half swing lasts 350 ms, after a single 200 ms delay when the set starts.
        animatorSet.setDuration(350L);
        animatorSet.setStartDelay(200L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
        animator = animatorSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Animator animator = this.animator;
        if (animator != null) {
            // Without this cancel, the endless repeat would keep running after the view is
            // detached.
            animator.cancel();
        }
    }
}
