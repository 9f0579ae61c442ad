package com.lordevio.ui.speed.widget.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Horizontal picker that fades items toward the edges and reports the item nearest the center.
 */
public final class PickerLayoutManager extends LinearLayoutManager {
    private Function1<? super Integer, Unit> positionListener;
    private Function0<Unit> pendingCallback;
    private float minAlpha = 0.3f;
    /**
     * -1 means nothing selected yet, so the first layout always reports a position.
     */
    private int selectedIndex = -1;

    public PickerLayoutManager(Context context) {
        super(0, false);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    // Fades children by their distance from the center and reports the closest position.
    private final void updateItemAlphas() {
        float center = ((float) h0()) / 2.0f;
        float width = (float) h0();
        int childCount = D();
        float closestDistance = width;
        int closestPosition = -1;
        for (int index = 0; index < childCount; index++) {
            View child = C(index);
            if (child == null) {
                // Stops the whole update, including position reporting, if any child is missing.
                return;
            }
            Intrinsics.checkExpressionValueIsNotNull(child, "getChildAt(i) ?: return");
            float childWidth = ((float) L(child)) - I(child);
            int left = I(child);
            float distance = Math.abs(center - ((float) (L(child) + left)) / 2.0f);
            float margin = childWidth / 10.0f;
            float range = childWidth - margin;
            float fade = Math.min(Math.max(distance - margin, 0.0f), range) / range;
            child.setAlpha(1.0f - (1.0f - this.minAlpha) * fade);
            if (closestDistance > distance) {
                closestPosition = a0(child);
                closestDistance = distance;
            }
        }
        // The listener fires only when the closest position changes, not on every scroll.
        if (closestPosition != -1 && this.selectedIndex != closestPosition) {
            this.selectedIndex = closestPosition;
            Function1<? super Integer, Unit> listener = this.positionListener;
            if (listener != null) {
                listener.invoke(closestPosition);
            }
        }
    }

    @Override
    public void K0(RecyclerView.t recycler, RecyclerView.x state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.K0(recycler, state);

        // The pending callback runs once after the next layout and is then cleared.
        Function0<Unit> callback = this.pendingCallback;
        if (callback != null) {
            callback.invoke();
        }
        this.pendingCallback = null;
        updateItemAlphas();
    }

    @Override
    public int a1(int dx, RecyclerView.t recycler, RecyclerView.x state) {
        // Only horizontal orientation scrolls; otherwise nothing is consumed.
        if (L1() != 0) {
            return 0;
        }
        int scrolled = super.a1(dx, recycler, state);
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
