package com.lordevio.ui.edit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.widget.frames.Frame;

import java.util.List;

/**
 * A horizontal strip of a composite's frames. Its offset is counted in strip pixels, so strips of
 * the same frames can follow one another by offset.
 */
public abstract class FrameStripView extends RecyclerView {
    private boolean dragging;

    public FrameStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The frames shown, or null before the first load. */
    public abstract List<Frame> getFrames();

    /** How far the strip is scrolled, in pixels. */
    public abstract int getScrollOffset();

    /** Shows the composite's frames; true when frames were shown before. A strip fed otherwise shows none. */
    public boolean setSource(SourceComposite sourceComposite) {
        return false;
    }

    /** A drag inside a row takes over: a running fling stops and the strip keeps out of the gesture. */
    public void startDrag() {
        dragging = true;
        stopScroll();
    }

    public void endDrag() {
        dragging = false;
    }

    public final boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !dragging && super.onInterceptTouchEvent(e);
    }

    /** RecyclerView has no absolute scroll: this scrolls by the distance to the offset. */
    @Override
    public void scrollTo(int x, int y) {
        scrollBy(x - getScrollOffset(), 0);
    }
}
