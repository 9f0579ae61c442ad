/*
 * Horizontal layout manager for a picker that fades each child by how far its center is from the
 * view's center. It reports the position of the closest child whenever that position changes.
 * Fading and reporting run after every layout pass and after every horizontal scroll. A one-shot
 * callback can be queued so that it runs right after the next layout, once children are in place.
 */
package com.lordevio.ui.speed.widget.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PickerLayoutManager extends LinearLayoutManager {
    private Function1<? super Integer, Unit> positionListener;
    /**
     * Runs once after the next layout pass and is then cleared.
     */
    private Function0<Unit> pendingCallback;
    private float minAlpha = 0.3f;
    /**
     * Starts at -1 so the first layout always reports a position.
     */
    private int selectedIndex = -1;

    public PickerLayoutManager(Context context) {
        super(context, 0, false);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    // Fades children by their distance from the center and reports the closest position.
    private final void updateItemAlphas() {
        float center = ((float) getWidth()) / 2.0f;
        float width = (float) getWidth();
        int childCount = getChildCount();
        // Starting at the view width means a child counts as closest only if its center is less
        // than one full view width from the center.
        float closestDistance = width;
        int closestPosition = -1;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child == null) {
                return;
            }
            Intrinsics.checkExpressionValueIsNotNull(child, "getChildAt(i) ?: return");
            float childWidth = ((float) getDecoratedRight(child)) - getDecoratedLeft(child);
            int left = getDecoratedLeft(child);
            // Distance between the child's horizontal center and the view's center.
            float distance = Math.abs(center - ((float) (getDecoratedRight(child) + left)) / 2.0f);
            float margin = childWidth / 10.0f;
            float range = childWidth - margin;
            // Fade stays 0 within one tenth of the child width and reaches 1 at a full child
            // width. For a child 100 wide at distance 55, the margin is 10 and the range is 90, so
            // fade = 45/90 = 0.5 and alpha = 1 - 0.7*0.5 = 0.65.
            float fade = Math.min(Math.max(distance - margin, 0.0f), range) / range;
            child.setAlpha(1.0f - (1.0f - this.minAlpha) * fade);
            // The strict comparison lets the earlier child win a tie.
            if (closestDistance > distance) {
                closestPosition = getPosition(child);
                closestDistance = distance;
            }
        }
        // The listener fires only when the closest position changes, not on every scroll step.
        if (closestPosition != -1 && this.selectedIndex != closestPosition) {
            this.selectedIndex = closestPosition;
            Function1<? super Integer, Unit> listener = this.positionListener;
            if (listener != null) {
                listener.invoke(closestPosition);
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.onLayoutChildren(recycler, state);

        // Runs after the parent layout, so the callback sees children already placed. The callback
        // is cleared so it runs only once.
        Function0<Unit> callback = this.pendingCallback;
        if (callback != null) {
            callback.invoke();
        }
        this.pendingCallback = null;
        updateItemAlphas();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Orientation 0 is horizontal, as set in the constructor. With any other orientation
        // nothing scrolls and no alpha update happens.
        if (getOrientation() != 0) {
            return 0;
        }
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        updateItemAlphas();
        return scrolled;
    }

    public final void setPendingCallback(Function0<Unit> callback) {
        this.pendingCallback = callback;
    }

    public final void setPositionListener(Function1<? super Integer, Unit> listener) {
        this.positionListener = listener;
    }
}
