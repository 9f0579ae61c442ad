/*
 * Splits each horizontal gap between neighbouring columns with integer arithmetic on the item's
 * column, so every cell keeps the same width. Row gaps come from the adapter position alone, which
 * treats every item as filling one span.
 */
package com.lordevio.ui.common.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid of spanCount columns: horizontal between columns, vertical
 * between rows; with includeEdge the outer edges get them too.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontal;
    private final int vertical;
    private final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int horizontal, int vertical) {
        this(spanCount, horizontal, vertical, false);
    }

    public GridSpacingDecoration(int spanCount, int horizontal, int vertical, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Edge mode example: spanCount 3 and horizontal 12 give columns 0, 1, 2 a left of 12,
            // 8, 4 and a right of 4, 8, 12. Each inner gap then sums to 12 and each outer edge is
            // 12.
            outRect.left = horizontal - column * horizontal / spanCount;
            outRect.right = (column + 1) * horizontal / spanCount;
            if (position < spanCount) outRect.top = vertical;
            outRect.bottom = vertical;
        } else {
            // Inner-only example: spanCount 3 and horizontal 12 give a left of 0, 4, 8 and a right
            // of 8, 4, 0, so the outer edges stay flush; the first row gets no top.
            outRect.left = column * horizontal / spanCount;
            outRect.right = horizontal - (column + 1) * horizontal / spanCount;
            if (position >= spanCount) outRect.top = vertical;
        }
    }
}
