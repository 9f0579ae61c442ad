/*
 * Horizontal single-row list: the constructor installs a left-to-right LinearLayoutManager
 * (orientation 0 is horizontal, not reversed) and a spacing decoration sized from the medium
 * dimension resource, so every item is followed by the same gap.
 */
package com.lordevio.v3.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MainRecyclerView extends RecyclerView {

    public MainRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setLayoutManager(new LinearLayoutManager(context, 0, false));
        addItemDecoration(new SpacingItemDecoration(com.lordevio.ui.base.Helpers.dimenPx(context, vivi.video.camera.R.dimen.medium)));
    }


    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int position = recyclerView.getChildAdapterPosition(view);
            // Zero spacing gives no offset at all, without checking the position.
            if (this.spacing == 0) {
                rect.setEmpty();
            } else if (position < state.getItemCount()) {
                // The offset is on the right edge only; a view with no adapter position (-1) also
                // lands here, because -1 is below any item count.
                rect.set(0, 0, this.spacing, 0);
            } else {
                rect.setEmpty();
            }
        }
    }
}
