/*
 * Lays out a horizontal picker list: after each layout it pads the RecyclerView by half the screen
 * width on each side so end items can reach the middle, attaches a LinearSnapHelper once, and
 * after each horizontal scroll or added child dims the children not crossing the center.
 */
package com.lordevio.ui.stopmo.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class PickerLayoutManager extends LinearLayoutManager {
    private LinearSnapHelper snapHelper;
    private RecyclerView recyclerView;

    // Children crossing the horizontal center are fully opaque, the others dimmed
    private final void updateItemAlpha() {
        final float center = getWidth() / 2.0f;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // A missing child stops the pass, leaving the remaining children at their previous
            // alpha.
            if (child == null) {
                return;
            }

            // With width 1080 the center is 540: a child spanning 500 to 700 gets 1.0, one
            // spanning 540 to 700 gets 0.4 because both comparisons are strict.
            if (getDecoratedLeft(child) < center && getDecoratedRight(child) > center) {
                child.setAlpha(1.0f);
            } else {
                child.setAlpha(0.4f);
            }
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        Context context;
        int width;
        if (recyclerView != null && (context = recyclerView.getContext()) != null) {
            width = com.lordevio.ui.base.Helpers.screenWidth(context);
        } else {
            width = 0;
        }
        if (recyclerView != null) {
            recyclerView.setPadding(width / 2, 0, width / 2, 0);
        }
        if (snapHelper == null && recyclerView != null) {
            snapHelper = new LinearSnapHelper();
            if (recyclerView != null) {
                // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so it
                // is cleared first.
                recyclerView.setOnFlingListener(null);
            }
            LinearSnapHelper helper = snapHelper;
            if (helper != null) {
                helper.attachToRecyclerView(recyclerView);
            }
        }
    }

    @Override
    public void offsetChildrenVertical(int i) {
    }

    @Override
    public int scrollHorizontallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State xVar) {
        // Orientation 0 is horizontal; any other orientation consumes no scroll.
        if (getOrientation() != 0) {
            return 0;
        }
        int a1 = super.scrollHorizontallyBy(i, recycler, xVar);
        updateItemAlpha();
        return a1;
    }

    @Override
    public void addView(View view) {
        super.addView(view);
        updateItemAlpha();
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected PickerLayoutManager() {
        super(null, 0, false);
    }
}
