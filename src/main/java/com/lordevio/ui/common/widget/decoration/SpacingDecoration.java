/*
 * Offsets an item's left edge by the spacing when its pack differs from the previous item's pack.
 * The list given here must follow the adapter's order for the positions to line up.
 */
package com.lordevio.ui.common.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.EditItem;

import java.util.List;

/**
 * Leaves a gap (px) before each item of the list that starts another pack than the one before it.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final List<? extends EditItem> items;
    private final float spacing;

    public SpacingDecoration(List<? extends EditItem> items, float spacing) {
        this.items = items;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first item gets no gap, and neither does any position past the list's end or
        // NO_POSITION for a view being removed.
        if (position > 0 && position < items.size()
                && items.get(position).getPack() != items.get(position - 1).getPack()) {
            // Truncated toward zero, so 7.8 px gives 7 px.
            outRect.left = (int) spacing;
        }
    }
}
