/*
 * Adds a rubber-band stretch to a HorizontalScrollView at its scroll edges. wrapper makes the
 * target clickable and builds the listener, whose constructor configures a 250 ms overshoot
 * animator and installs the listener as the target's touch listener. onTouch resets orientation to
 * 0 at each gesture start, so drags scale along X, around the left or right edge, by
 * computeDamping of the drag distance. Lifting or cancelling animates the scale back to 1 through
 * springBack. onTouch always returns false, so the scroll view still scrolls normally.
 */
package com.lordevio.v3.store.widget.tabs;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;

import androidx.annotation.Keep;

public class DampingTouchListener implements View.OnTouchListener {
    float scaleFactor = 1.0f;
    /**
     * A start point of (0,0) means no gesture is in progress. It is cleared on up and cancel, and
     * checked by startFling and by move events that arrive without a down.
     */
    private PointF startPoint = new PointF(0.0f, 0.0f);
    /**
     * -110 turns off stretching for move handling and spring-back on up. 1 selects vertical
     * scaling; any other value selects horizontal scaling.
     */
    private int orientation = -110;
    private final Context appContext;
    private ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 1.0f});
    private float lastDelta;
    private HorizontalScrollView scrollView;

    @Keep
    public DampingTouchListener configDirection(int orientation) {
        this.orientation = orientation;
        return this;
    }

    private DampingTouchListener(HorizontalScrollView target) {
        animator.setDuration(250L);
        animator.setInterpolator(new OvershootInterpolator(1.6f));
        appContext = target.getContext().getApplicationContext().getApplicationContext();
        this.scrollView = target;
        this.orientation = 0;
        target.setOnTouchListener(this);
    }

    public static boolean isAtLeftEdge(View view) {
        return !view.canScrollHorizontally(-1);
    }

    public static boolean isAtRightEdge(View view) {
        return !view.canScrollHorizontally(1);
    }

    public void startFling(int velocityX) {
        // Flings only animate when no finger is down. A negative velocity pins the left padding
        // edge, otherwise the right edge. The scale then goes from 1 to computeDamping of the
        // speed, treated as a distance, and back to 1. At a speed of 2000 on a 1080 px screen, the
        // rate clamps to 1 and the peak is about 1.167.
        if (startPoint.x == 0.0f && startPoint.y == 0.0f) {
            if (velocityX < 0) {
                scrollView.setPivotX((float) scrollView.getPaddingLeft());
            } else {
                scrollView.setPivotX((float) scrollView.getRight());
            }
            animator.setFloatValues(new float[]{1.0f, computeDamping((float) Math.abs(velocityX)), 1.0f});
            animator.start();
        }
    }

    public void springBack() {
        if (scaleFactor != 1.0f) {
            // Cancelling first lets the spring start from the scale a drag left behind, not from
            // the middle of a running animation.
            animator.cancel();
            animator.setFloatValues(new float[]{scaleFactor, 1.0f});
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    if (orientation == 1) {
                        scrollView.setScaleY(value);
                    } else {
                        scrollView.setScaleX(value);
                    }
                }
            });
            animator.start();
        }
    }

    public void scaleFromStart(float scaleFactor) {
        if (orientation == 1) {
            scrollView.setPivotY((float) scrollView.getPaddingTop());
            scrollView.setScaleY(scaleFactor);
            return;
        }
        scrollView.setPivotX((float) scrollView.getPaddingLeft());
        scrollView.setScaleX(scaleFactor);
    }

    public void scaleFromEnd(float scaleFactor) {
        if (orientation == 1) {
            scrollView.setPivotY((float) scrollView.getHeight());
            scrollView.setScaleY(scaleFactor);
            return;
        }
        scrollView.setPivotX((float) scrollView.getRight());
        scrollView.setScaleX(scaleFactor);
    }

    @Keep
    public static DampingTouchListener wrapper(HorizontalScrollView target) {
        target.setClickable(true);
        return new DampingTouchListener(target);
    }

    // scale grows with the drag distance, reaching 1 + 1/6 at a full screen width
    public float computeDamping(float delta) {
        // For a 1080 px wide display and a 540 px drag, rate is 0.5 and the result is 1 + (1 -
        // 0.25) / 6 = 1.125. Negative input would give a value below 1, which is why the callers
        // clamp or negate the delta first.
        float rate = Math.min(1.0f, delta / ((float) appContext.getResources().getDisplayMetrics().widthPixels));
        return ((2.0f * rate - (float) Math.pow(rate, 2.0d)) / 6.0f) + 1.0f;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Edge stretching runs only when the view cannot scroll vertically in at least one
        // direction; otherwise any leftover stretch is sprung back.
        if (scrollView != null && (!scrollView.canScrollVertically(-1) || !scrollView.canScrollVertically(1))) {
            switch (event.getAction()) {
                // Action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel.
                case 0:
                    orientation = 0;
                    startPoint.set(event.getX(), event.getY());
                    break;
                case 1:
                case 3:
                    startPoint.set(0.0f, 0.0f);
                    if (orientation != -110) {
                        springBack();
                        break;
                    }
                    break;
                case 2:
                    // A move with no recorded start begins a new gesture at this point.
                    if (startPoint.x == 0.0f && startPoint.y == 0.0f) {
                        orientation = 0;
                        startPoint.set(event.getX(), event.getY());
                    }
                    float x = event.getX();
                    float x0 = startPoint.x;
                    if (orientation != -110) {
                        // At the left edge only, pulling right stretches from the left padding.
                        // Dragging left clamps the delta to 0, which gives a scale of 1.
                        if (isAtLeftEdge(scrollView) && !isAtRightEdge(scrollView)) {
                            lastDelta = x - x0;
                            scaleFactor = computeDamping(Math.max(0.0f, lastDelta));
                            scaleFromStart(scaleFactor);

                        } else if (!isAtLeftEdge(scrollView) && isAtRightEdge(scrollView)) {
                            lastDelta = x0 - x;
                            scaleFactor = computeDamping(Math.max(0.0f, lastDelta));
                            scaleFromEnd(scaleFactor);
                        } else if (isAtLeftEdge(scrollView) && isAtRightEdge(scrollView)) {
                            lastDelta = x - x0;
                            if (lastDelta > 0.0f) {
                                scaleFactor = computeDamping(lastDelta);
                                scaleFromStart(scaleFactor);

                            } else {
                                scaleFactor = computeDamping(-lastDelta);
                                scaleFromEnd(scaleFactor);
                            }
                        }
                        lastDelta = x - x0;
                    }
                    break;
            }
        } else {
            springBack();
        }
        return false;
    }
}
