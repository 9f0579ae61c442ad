/*
 * Shows a SourceComposite as a horizontal strip of frame thumbnails and lets the user pick a frame
 * by tapping near its top-right corner. setSource records the segment count, loads Frame items
 * through FrameLoader and hands them to a ClipAdapter, and as a ScrollSync.FrameSourceProvider the
 * view attaches itself to its ScrollSync while it is in a window and notifies it on every fling.
 * dispatchDraw walks the visible children after they are drawn, grouping neighbours whose frame
 * times touch into one rectangle and painting its bounds and an end marker through
 * FramePropertyPainter. TapGestureListener backs the GestureDetectorCompat returned by
 * getGestureDetector and passes the tapped Frame to the selection listener.
 */
package com.lordevio.ui.cut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.widget.TimelineStripView;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.frames.FrameLoader;
import com.lordevio.ui.edit.widget.list.ClipAdapter;
import com.lordevio.ui.edit.widget.list.FrameSpacingDecoration;
import com.lordevio.ui.edit.widget.property.FramePropertyPainter;
import com.lordevio.ui.edit.widget.sync.ScrollSync;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

public final class CutSeekView extends TimelineStripView implements ScrollSync.FrameSourceProvider
{
    /**
     * Called with the tapped selectable frame; when null, such taps are still consumed but nobody
     * is told.
     */
    private Function1<? super Frame, Unit> selectionListener;
    private final GestureDetectorCompat gestureDetector;
    /**
     * Number of segments in the last source; dispatchDraw paints no overlay unless it is above 1.
     */
    private int frameCount;
    private float frameSize;
    private final FrameSpacingDecoration spacingDecoration;
    private final CutSeekTouchListener touchListener;
    private ClipAdapter frameAdapter;
    private final FrameLoader frameLoader;
    private final FramePropertyPainter framePainter;
    /**
     * Both rectangles are reused on every draw; frameRect also carries a run's left edge from one
     * child to the next.
     */
    private final RectF tmpRect;
    private final RectF frameRect;

    public CutSeekView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        this.spacingDecoration = new FrameSpacingDecoration(context);
        this.frameAdapter = new ClipAdapter(context);
        this.frameLoader = new FrameLoader(context, true);
        this.gestureDetector = new GestureDetectorCompat(context, new CutSeekView.TapGestureListener());
        this.frameSize = com.lordevio.ui.base.Helpers.dpToPx(36.0f);
        this.framePainter = new FramePropertyPainter(context, this.frameSize);
        this.touchListener = new CutSeekTouchListener(this);
        // enough frames to cover one and a half screen widths
        final int visibleFrameCount = Math.round(com.lordevio.ui.base.Helpers.screenWidth(context) * 1.5f
                / com.lordevio.ui.base.Helpers.dimen(context, R.dimen.edit_frame_size)) + 1;
        // Example: a 1080 px wide screen and 72 px frames give 1080 * 1.5 / 72 = 22.5, which
        // rounds to 23, plus one makes 24 recycled frame views kept.
        this.getRecycledViewPool().setMaxRecycledViews(ClipAdapter.TYPE_FRAME, visibleFrameCount);
        this.setHasFixedSize(true);
        this.addItemDecoration(this.spacingDecoration);
        this.addOnItemTouchListener(this.touchListener);
        // The adapter is set after the decoration and touch listener are in place.
        this.setAdapter(this.frameAdapter);
        this.tmpRect = new RectF();
        this.frameRect = new RectF();
    }

    /**
     * Returns the view's ScrollSync; the fling listener goes through it.
     */
    public static final ScrollSync getFrameSourceProvider(final CutSeekView cutSeekView) {
        return cutSeekView.getScrollSync();
    }

    public final GestureDetectorCompat getGestureDetector() {
        return gestureDetector;
    }

    /**
     * Unchecked cast from the stored ? super Frame listener type to Frame.
     */
    public final Function1<Frame, Unit> getSelectionListener() {
        return (Function1<Frame, Unit>) selectionListener;
    }

    public final void setSelectionListener(final Function1<? super Frame, Unit> selectionListener) {
        this.selectionListener = selectionListener;
    }

    // Draws the bounds of each run of contiguous frames and a marker on the last frame.
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Children are drawn first so the bounds and markers appear on top of them.
        super.dispatchDraw(canvas);
        if (this.frameCount > 1) {
            final int childCount = this.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                Object lastTag = null;
                // Children that are not ImageViews, or carry no Frame tag, get no overlay.
                if (!(child instanceof ImageView)) {
                    child = null;
                }
                final ImageView imageView = (ImageView) child;
                if (imageView != null) {
                    Object tag = imageView.getTag(R.id.frame_model);
                    if (!(tag instanceof Frame)) {
                        tag = null;
                    }
                    final Frame frame = (Frame) tag;
                    if (frame != null) {
                        // Translation is included so the overlay follows children that are being
                        // animated.
                        this.tmpRect.set(imageView.getLeft() + imageView.getTranslationX(), imageView.getTop() + imageView.getTranslationY(),
                                imageView.getRight() + imageView.getTranslationX(), imageView.getBottom() + imageView.getTranslationY());
                        final RectF rectF = this.frameRect;
                        rectF.top = this.tmpRect.top;
                        rectF.bottom = this.tmpRect.bottom;
                        rectF.right = this.tmpRect.right;
                        // The first visible child always starts a run at its own left edge.
                        if (i == 0) {
                            rectF.left = this.tmpRect.left;
                        }
                        // A later child starts a new run when the previous child has no Frame or
                        // its end time differs from this start time; otherwise left keeps the
                        // value from an earlier child, so frames spanning 0 to 2000 and 2000 to
                        // 4000 share one rectangle.
                        if (i > 0) {
                            Object tag2 = this.getChildAt(i - 1).getTag(R.id.frame_model);
                            if (!(tag2 instanceof Frame)) {
                                tag2 = null;
                            }
                            final Frame frame2 = (Frame) tag2;
                            if (frame2 != null) {
                                if (frame2.getEndTime() != frame.getStartTime()) {
                                    this.frameRect.left = this.tmpRect.left;
                                }
                            }
                            else {
                                this.frameRect.left = this.tmpRect.left;
                            }
                        }
                        View child2;
                        // The last visible child has no next child and is treated like the end of
                        // a run.
                        if (i < this.getChildCount() - 1) {
                            child2 = this.getChildAt(i + 1);
                        }
                        else {
                            child2 = null;
                        }
                        Object tag3;
                        if (child2 != null) {
                            tag3 = child2.getTag(R.id.frame_model);
                        }
                        else {
                            tag3 = null;
                        }
                        if (!(tag3 instanceof Frame)) {
                            tag3 = null;
                        }
                        final Frame frame3 = (Frame) tag3;
                        // Bounds are drawn only at a run's end: when the next frame starts after
                        // this one ends, or no next frame exists; if the next frame starts at or
                        // before this end, nothing is drawn yet.
                        if (frame3 != null) {
                            if (frame.getEndTime() < frame3.getStartTime()) {
                                this.framePainter.drawSegmentBounds(canvas, this.frameRect);
                            }
                        }
                        else {
                            this.framePainter.drawSegmentBounds(canvas, this.frameRect);
                        }
                        // The end marker uses the run's rectangle, not just this child's bounds.
                        final Object tag4 = imageView.getTag(R.id.frame_is_last);
                        if (tag4 instanceof Boolean) {
                            lastTag = tag4;
                        }
                        final Boolean isLast = (Boolean) lastTag;
                        if (isLast != null ? isLast.booleanValue() : false) {
                            this.framePainter.drawEndMarker(canvas, this.frameRect);
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<Frame> getFrames() {
        // Returns the items only while this view's own adapter is set, and null otherwise.
        if (Objects.equals(getAdapter(), frameAdapter)) {
            return frameAdapter.getItems();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getScrollSync().attach(this);
        // Returning false leaves RecyclerView to perform its usual fling after ScrollSync is told.
        this.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(final int velocityX, final int velocityY) {
                CutSeekView.getFrameSourceProvider(CutSeekView.this).onFling();
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching mirrors onAttachedToWindow and removes the fling listener so it no longer
        // reaches ScrollSync.
        getScrollSync().detach();
        this.setOnFlingListener(null);
    }

    @Override
    public boolean setSource(final SourceComposite sourceComposite) {
        // Reports whether the adapter already held a list before this call, so the first load
        // returns false.
        final boolean hadFrames = this.frameAdapter.getItems() != null;
        this.frameCount = sourceComposite.getSegments().size();
        // The 2000L argument is passed to FrameLoader.load as given.
        final List<Frame> frames = frameLoader.load(sourceComposite, 2000L);
        frameAdapter.setItems(frames);
        return hadFrames;
    }

    private final class TapGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Half the side of the square tap area, converted from 14 dp to pixels.
         */
        private final int hitRadius = com.lordevio.ui.base.Helpers.dpToPx(14);
        private final RectF childBounds = new RectF();
        private final RectF hitArea = new RectF();

        @Override
        public void onLongPress(final MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            // Children are checked from last to first, so where tap areas overlap the later child
            // wins.
            for (int n = CutSeekView.this.getChildCount() - 1; n >= 0; n--) {
                final View child = CutSeekView.this.getChildAt(n);
                if (child instanceof ImageView) {
                    childBounds.set(child.getLeft() + child.getTranslationX(), child.getTop() + child.getTranslationY(),
                            child.getRight() + child.getTranslationX(), child.getBottom() + child.getTranslationY());
                    // touch area around the top-right corner of the frame
                    final RectF hitArea = this.hitArea;
                    final RectF childBounds = this.childBounds;
                    final float right = childBounds.right;
                    final int hitRadius = this.hitRadius;
                    // The tap area is a square of side 2 * hitRadius centred on the top-right
                    // corner; with right 200, top 10 and a radius of 42 px it spans 158 to 242
                    // across and -32 to 52 down.
                    hitArea.left = right - hitRadius;
                    hitArea.top = childBounds.top - hitRadius;
                    hitArea.right = right + hitRadius;
                    hitArea.bottom = childBounds.top + hitRadius;
                    if (hitArea.contains(x, y)) {
                        Object tag = child.getTag(R.id.frame_model);
                        if (!(tag instanceof Frame)) {
                            tag = null;
                        }
                        final Frame frame = (Frame) tag;
                        // A selectable frame consumes the tap even without a listener; a frame
                        // that is not selectable lets the search go on to earlier children.
                        if (frame != null && frame.isSelectable()) {
                            final Function1<Frame, Unit> selectionListener = CutSeekView.this.getSelectionListener();
                            if (selectionListener != null) {
                                selectionListener.invoke(frame);
                            }
                            return true;
                        }
                    }
                }
            }
            // Reached when no child's tap area holds a selectable frame.
            return super.onSingleTapConfirmed(motionEvent);
        }
    }
}
