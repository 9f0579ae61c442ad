/*
 * Gives the exact horizontal scroll offset of a frame strip whose frames differ in width. It adds
 * the widths of every frame before the first visible one to how far that frame has slid past the
 * left padding, and returns 0 when nothing is laid out.
 */
package com.lordevio.ui.edit.widget.frames;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The exact scroll offset of a horizontal strip of frames of different widths, counted from the
 * first visible frame (RecyclerView only estimates it from an average).
 */
public final class FrameCounter {
    private final LinearLayoutManager layoutManager;

    public FrameCounter(Context context, LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public int count(List<Frame> frames) {
        int first = layoutManager.findFirstVisibleItemPosition();
        if (frames == null || first == RecyclerView.NO_POSITION) return 0;
        View child = layoutManager.findViewByPosition(first);
        if (child == null) return 0;
        int offset = 0;
        // Frames of widths 120, 120 and 60 before a first visible position of 3 add up to 300.
        for (int i = 0; i < first && i < frames.size(); i++) offset += frames.get(i).getSize();
        // A child whose left edge sits at -40 with padding 0 adds 40, giving 340.
        return offset + layoutManager.getPaddingLeft() - layoutManager.getDecoratedLeft(child);
    }
}
