/*
 * Moves the target so that its center meets the list's center, ignoring the snap preference, at a
 * speed set from the distance and item width given at construction.
 */
package com.lordevio.ui.stopmo.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls the target frame to the timeline's center, over a time that grows with the distance in
 * frames (itemWidth px of scroll per frame).
 */
final class CenterSmoothScroller extends LinearSmoothScroller {
    private static final float MILLIS_PER_FRAME = 60f;

    private final int distance;
    private final int itemWidth;

    CenterSmoothScroller(Context context, LinearLayoutManager layoutManager, int distance, int itemWidth) {
        super(context);
        this.distance = distance;
        this.itemWidth = itemWidth;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // For example, a box from 0 to 1080 has its center at 540 and a view from 100 to 300 at
        // 200, so the result is 340.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        float frames = this.itemWidth > 0 ? Math.max(1f, (float) this.distance / this.itemWidth) : 1f;
        // For example, 600 px with 100 px items is 6 frames, so 60*6/600 = 0.6 ms per px and 360
        // ms in all; a distance of 0 counts as 1, which avoids division by zero.
        return MILLIS_PER_FRAME * frames / Math.max(1, this.distance);
    }
}
