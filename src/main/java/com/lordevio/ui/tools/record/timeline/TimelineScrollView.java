/*
 * Horizontal scroller that stores its first child's width minus that child's horizontal padding,
 * and its own scroll x. It turns the scroll x into a fraction of that width for getters, setters
 * and an optional listener. The listener fires only while notifyEnabled is true, and reset turns
 * notifications off. When the child's width changes, or no width is stored yet, layout scrolls to
 * the far end.
 */
package com.lordevio.ui.tools.record.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimelineScrollView extends HorizontalScrollView {
    private Function1<? super Float, Unit> onScrollFractionListener;
    private boolean notifyEnabled;


    /**
     * Child width without its left and right padding. It is 0 after reset until the next layout.
     */
    private int contentWidth;
    private int scrollX;

    public TimelineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private View getContentView() {
        View contentView = getChildAt(0);
        return contentView;
    }

    public final void reset() {
        notifyEnabled = false;
        scrollX = 0;
        contentWidth = 0;
    }

    public final float getScrollFraction() {
        // Example: scrollX 5 and contentWidth 1000 give 0.005, which is reported as 1. With
        // contentWidth 0 and scrollX 0 the result is NaN, which fails the comparison and is
        // returned.
        float fraction = (float) scrollX / contentWidth;
        return fraction < 0.01f ? 1f : fraction;
    }

    public final void setScrollFraction(Float fraction) {
        if (fraction == null) return;
        // Example: 0.5 with contentWidth 800 scrolls to x = 400.
        scrollTo((int) (fraction * contentWidth), 0);
    }

    public final void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }

    public final void setOnScrollFractionListener(Function1<? super Float, Unit> listener) {
        this.onScrollFractionListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Widths are read before and after the child's layout. Only a change, or an unset
        // contentWidth, recomputes contentWidth and jumps to the end.
        int oldWidth = getContentView().getWidth();
        super.onLayout(changed, l, t, r, b);
        int newWidth = getContentView().getWidth();
        int deltaWidth = newWidth - oldWidth;
        if (deltaWidth != 0 || contentWidth == 0) {
            // Content width without its horizontal padding
            View contentView = getContentView();
            contentWidth = contentView.getWidth() - contentView.getPaddingLeft() - contentView.getPaddingRight();
            // HorizontalScrollView clamps this to the scrollable range, so the view rests at its
            // right end.
            scrollTo(contentWidth, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollX = l;
        if (notifyEnabled) {
            if (onScrollFractionListener != null) {
                // Unlike getScrollFraction, small fractions are passed to the listener unchanged.
                float scrollXFraction = (float) scrollX / contentWidth;
                Function1<? super Float, Unit> listener = onScrollFractionListener;
                if (listener != null)
                    listener.invoke(scrollXFraction);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
