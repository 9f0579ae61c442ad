/*
 * Pads a horizontal strip so that its first item starts, and its last item ends, at the strip's
 * centre.
 */
package com.lordevio.ui.edit.widget.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Half a strip's width before the first item and after the last, so that either end of the
 * timeline can reach the playhead at the centre.
 */
public final class FrameSpacingDecoration extends RecyclerView.ItemDecoration {
    public FrameSpacingDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int half = parent.getWidth() / 2;
        outRect.left = position == 0 ? half : 0;
        // On a 1080 px strip both ends get 540. A lone item is both first and last, so it gets
        // padding on both sides.
        outRect.right = position == state.getItemCount() - 1 ? half : 0;
    }
}
