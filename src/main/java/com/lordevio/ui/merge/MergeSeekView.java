/*
 * Shows a single merge source on a RecyclerView timeline in one of two modes: a clip adapter, used
 * first, or a step adapter, which the view switches between on a single tap. setSource rebuilds
 * the models of both adapters from the source and applies DiffUtil updates to each, so either mode
 * is current when shown. In step mode, a confirmed tap is hit-tested against the children. A tap
 * on a visible close icon clicks it, a tap inside an item is passed on, and any other tap toggles
 * the mode. An ItemTouchHelper built over the step adapter is attached to the view, and range,
 * position and completion callbacks are kept as function fields set by the owner.
 */
package com.lordevio.ui.merge;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.widget.TimelineStripView;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.frames.FrameLoader;
import com.lordevio.ui.edit.widget.sync.ScrollSync;
import com.lordevio.ui.edit.widget.list.ClipAdapter;
import com.lordevio.ui.edit.widget.list.FrameSpacingDecoration;
import com.lordevio.ui.edit.widget.list.StepAdapter;
import com.lordevio.ui.edit.widget.touch.ItemTouchCallback;

import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

public final class MergeSeekView extends TimelineStripView implements ScrollSync.FrameSourceProvider {

    /**
     * Added once as an item decoration in the constructor.
     */
    private final FrameSpacingDecoration rulerDecoration;

    /**
     * Whichever of these two adapters is installed decides the mode; isClipMode and isStepMode
     * compare the installed adapter against each one.
     */
    private ClipAdapter clipAdapter;
    private StepAdapter stepAdapter;

    private final FrameLoader modelBuilder;

    private final SeekTouchListener seekTouchListener;
    private final ItemTouchCallback swipeCallback;
    private final androidx.recyclerview.widget.ItemTouchHelper touchHelper;

    private kotlin.jvm.functions.Function2<? super Integer, ? super Integer, kotlin.Unit> rangeListener;
    private kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> positionListener;
    /**
     * When set, the next confirmed tap only resets this flag and is otherwise ignored.
     */
    private boolean suppressTap;

    private final androidx.core.view.GestureDetectorCompat gestureDetector;
    /**
     * Invoked at the end of every toggleMode call, if set.
     */
    private kotlin.jvm.functions.Function0<kotlin.Unit> completionListener;


    public final kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> getRangeListener() {
        return (kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit>) this.rangeListener;
    }

    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> getPositionListener() {
        return (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) this.positionListener;
    }

    public final boolean isSuppressTap() {
        return this.suppressTap;
    }

    public final boolean isClipMode() {
        return kotlin.jvm.internal.Intrinsics.areEqual(getAdapter(), this.clipAdapter);
    }

    public final boolean isStepMode() {
        return kotlin.jvm.internal.Intrinsics.areEqual(getAdapter(), this.stepAdapter);
    }

    public final void setRangeListener(kotlin.jvm.functions.Function2<? super Integer, ? super Integer, kotlin.Unit> listener) {
        this.rangeListener = listener;
    }

    public final void setPositionListener(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener) {
        this.positionListener = listener;
    }

    public final void setSuppressTap(boolean z) {
        this.suppressTap = z;
    }

    public final void setCompletionListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        this.completionListener = listener;
    }

    public static final ScrollSync getTouchHost(MergeSeekView $this) {
        return $this.getScrollSync();
    }

    public static final androidx.recyclerview.widget.ItemTouchHelper getTouchHelper(MergeSeekView $this) {
        return $this.touchHelper;
    }

    public static final StepAdapter getStepAdapter(MergeSeekView $this) {
        return $this.stepAdapter;
    }

    public static final void setScrollFrozen(MergeSeekView $this, boolean frozen) {
        $this.setScrollFrozen(frozen);
    }

    /**
     * Order matters: the step adapter must exist before the touch callback that takes it, and the
     * clip adapter is installed first, so a new view starts in clip mode.
     */
    public MergeSeekView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");

        this.rulerDecoration = new FrameSpacingDecoration(context);
        this.clipAdapter = new ClipAdapter(context);
        this.stepAdapter = new StepAdapter(context);
        this.modelBuilder = new FrameLoader(context, true);

        this.swipeCallback = new ItemTouchCallback(stepAdapter);
        this.touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(swipeCallback);
        this.gestureDetector = new androidx.core.view.GestureDetectorCompat(context, new GestureListener());
        this.seekTouchListener = new SeekTouchListener(this);

        setHasFixedSize(true);

        addItemDecoration(rulerDecoration);
        addOnItemTouchListener(seekTouchListener);

        // The touch helper is attached after the adapter is installed, and it stays attached
        // across later adapter swaps.
        setAdapter(clipAdapter);
        touchHelper.attachToRecyclerView(this);

        stepAdapter.setOnTapListener(new StepTapListener(this));
        stepAdapter.setOnLongPressListener(new StepLongPressListener(this));
        clipAdapter.setOnChangeListener(new ClipChangeListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scroll sync is attached here and detached in onDetachedFromWindow, so it is bound
        // only while the view is in a window.
        getScrollSync().attach(this);
        setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int x, int y) {
                // Returning false leaves the fling to RecyclerView's default handling after the
                // scroll sync is notified.
                getTouchHost(MergeSeekView.this).onFling();
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getScrollSync().detach();
        setOnFlingListener(null);
    }

    @Override
    public boolean setSource(SourceComposite sourceComposite) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sourceComposite, "sourceComposite");
        // The return value tells whether either adapter already had items before this call: false
        // on the first call, true on later ones.
        boolean hadModel = false;
        if (clipAdapter.getItems() != null || stepAdapter.getItems() != null) {
            hadModel = true;
        }
        List clipModels = modelBuilder.load(sourceComposite, 2000L);
        ClipAdapter clipAdapter = this.clipAdapter;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(clipModels, "models");
        // On the first call the adapter gets the new list and a full refresh; the diff below then
        // compares the list with itself, so it dispatches no changes.
        if (clipAdapter.getItems() == null) {
            clipAdapter.setModels(clipModels);
            clipAdapter.notifyDataSetChanged();
        }
        // The diff is calculated against the old items before setModels replaces them; reversing
        // those two steps would diff the new list against itself and drop the updates.
        androidx.recyclerview.widget.DiffUtil.DiffResult clipDiff = androidx.recyclerview.widget.DiffUtil.calculateDiff(new Frame.ModelDiffCallback(clipModels, clipAdapter.getItems()));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(clipDiff, "DiffUtil.calculateDiff(F\u2026til(models, this.models))");
        clipAdapter.setModels(clipModels);
        clipDiff.dispatchUpdatesTo(clipAdapter.getUpdateCallback());
        clipAdapter.refreshFrames(clipModels);
        Frame frame = (Frame) ((ArrayList) clipModels).get(0);
        StepAdapter stepAdapter = this.stepAdapter;
        List stepModels = modelBuilder.buildStepModels(sourceComposite);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(stepModels, "models");
        if (stepAdapter.getItems() == null) {
            stepAdapter.setModels(stepModels);
            stepAdapter.notifyDataSetChanged();
        }
        // Same first-fill, diff, replace and dispatch sequence as for the clips, applied to the
        // step models built from the same source.
        androidx.recyclerview.widget.DiffUtil.DiffResult stepDiff = androidx.recyclerview.widget.DiffUtil.calculateDiff(new Frame.ModelDiffCallback(stepModels, stepAdapter.getItems()), true);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(stepDiff, "DiffUtil.calculateDiff(F\u2026dels, this.models), true)");
        stepAdapter.setModels(stepModels);
        stepDiff.dispatchUpdatesTo(stepAdapter.getUpdateCallback());
        return hadModel;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Widens the hit area by 14 dp to the right and upward, so a tap on the close icon at the
         * top-right corner still reaches this child.
         */
        private final int closeSlop = com.lordevio.ui.base.Helpers.dpToPx(14);
        /**
         * Reused for each hit test; it is filled from the close icon's drawing rect and then
         * shifted into this view's coordinates.
         */
        private final Rect closeBounds = new Rect();

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(motionEvent, "e");
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(motionEvent, "e");
            // A suppressed tap is consumed only to clear the flag: no hit test runs and the mode
            // does not toggle.
            if (MergeSeekView.this.isSuppressTap()) {
                MergeSeekView.this.setSuppressTap(false);
                return super.onSingleTapConfirmed(motionEvent);
            }

            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Only step mode hit-tests children or toggles; in clip mode the tap is passed
            // straight to the superclass.
            if (!MergeSeekView.this.isSuppressTap() && MergeSeekView.this.isStepMode()) {
                // Children are tested from last to first, so the child drawn on top is checked
                // first.
                for (int i = MergeSeekView.this.getChildCount() - 1;i >= 0;i--) {
                    View child = MergeSeekView.this.getChildAt(i);
                    if (child != null) {
                        float translateX = child.getTranslationX();
                        float translateY = child.getTranslationY();
                        if (child instanceof ConstraintLayout) {
                            // Coarse check against the child's translated bounds, extended by
                            // closeSlop: with a 42-pixel slop, a child at left 100, right 300, top
                            // 0 and bottom 200 accepts x from 100 to 342 and y from -42 to 200.
                            float left = x;
                            // the hit area reaches past the top-right corner where the close button sits
                            if (left >= ((ConstraintLayout) child).getLeft() + translateX) {
                                float right = this.closeSlop;
                                if (left <= ((ConstraintLayout) child).getRight() + translateX + right) {
                                    float top = y;
                                    if (top >= ((ConstraintLayout) child).getTop() + translateY - right) {
                                        if (top <= ((ConstraintLayout) child).getBottom() + translateY) {
                                            int computedX;
                                            int right2;
                                            int i2;

                                            ((ImageView) child.findViewById(R.id.close)).getDrawingRect(this.closeBounds);
                                            // Centres the rect on the child's translated top-right
                                            // corner: with a 48-pixel icon, a right edge of 300
                                            // and a top of 0, the offset is (276, -24), giving x
                                            // 276 to 324.
                                            computedX = (int) ((((ConstraintLayout) child).getRight() + translateX)
                                                    - (((float) this.closeBounds.width()) / 2.0f));
                                            right2 = (int) ((((ConstraintLayout) child).getTop() + translateY)
                                                    - (((float) this.closeBounds.width()) / 2.0f));

                                            this.closeBounds.offset(computedX, right2);
                                            View closeView = (ImageView) child.findViewById(R.id.close);
                                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(closeView, "child.close");
                                            // Visibility 0 is View.VISIBLE, so an invisible or
                                            // gone icon never takes the tap.
                                            boolean closeHidden = closeView.getVisibility() != 0;
                                            boolean outsideClose = !this.closeBounds.contains(x, y);
                                            // Clicks the close icon only when it is visible and
                                            // the tap falls inside its rect, and consumes the
                                            // event.
                                            if (!(closeHidden || outsideClose)) {
                                                ((ImageView) child.findViewById(R.id.close)).callOnClick();
                                                return true;
                                            }

                                            // Exact bounds check without the slop: a tap inside
                                            // the child itself is passed on without toggling,
                                            // while a tap only in the slop margin moves on to the
                                            // next child.
                                            if (left >= ((ConstraintLayout) child).getLeft() + translateX
                                                    && left <= ((ConstraintLayout) child).getRight() + translateX
                                                    && top >= ((ConstraintLayout) child).getTop() + translateY
                                                    && top <= ((ConstraintLayout) child).getBottom() + translateY) {
                                                i2 = 1;
                                            } else {
                                                i2 = 0;
                                            }

                                            if (i2 != 0) {
                                                return super.onSingleTapConfirmed(motionEvent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when no child claimed the tap, for example a tap on empty space between
                // steps, which switches back to clip mode.
                MergeSeekView.this.toggleMode();
            }
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    public final androidx.core.view.GestureDetectorCompat getGestureDetector() {
        return gestureDetector;
    }

    /**
     * The position is read before the adapter swap and restored with seekTo afterwards; seek
     * handling stays suppressed until the runnable posted with a 150 ms delay clears it.
     */
    public void toggleMode() {
        long position = getPosition();
        setSeekSuppressed(true);
        boolean clip = kotlin.jvm.internal.Intrinsics.areEqual(getAdapter(), clipAdapter);
        if (clip) {
            this.setAdapter(stepAdapter);
        } else {
            this.setAdapter(clipAdapter);
        }
        seekTo(position);
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                MergeSeekView.this.setSeekSuppressed(false);
            }
        }, 150L);
        if (this.completionListener != null) {
            kotlin.jvm.functions.Function0<kotlin.Unit> aVar = this.completionListener;
            if (aVar != null) {
                aVar.invoke();
            }
        }
    }

    @Override
    public List<Frame> getFrames() {
        // Returns the items of whichever adapter is installed, or null if neither one is.
        if (kotlin.jvm.internal.Intrinsics.areEqual(getAdapter(), clipAdapter)) {
            return clipAdapter.getItems();
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(getAdapter(), stepAdapter)) {
            return stepAdapter.getItems();
        }
        return null;
    }
}
