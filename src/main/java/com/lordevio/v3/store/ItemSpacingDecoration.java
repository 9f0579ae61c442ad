/*
 * Adds horizontal offsets to each child. The first and last items get the outer spacing at their
 * outer edge, and every other edge gets inner/2, so neighbouring items end up inner apart.
 */
package com.lordevio.v3.store;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's outer spacing at both ends and the inner spacing between items.
 */
final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int outer;
    private final int inner;

    ItemSpacingDecoration(int outer, int inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With outer 16 and inner 8, the first item gets left 16 and right 4. A lone item gets
        // outer on both sides. An inner of 9 gives 4 per side.
        rect.left = position == 0 ? outer : inner / 2;
        rect.right = position == state.getItemCount() - 1 ? outer : inner / 2;
    }
}
