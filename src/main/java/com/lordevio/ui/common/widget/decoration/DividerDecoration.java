/*
 * Reserves the divider's height below every item. It then paints a filled rectangle in that space
 * under each laid-out child but the last, spanning the list's padded width minus the two insets.
 */
package com.lordevio.ui.common.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line of the given colour and thickness under each row but the last, inset at its start
 * and end.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final float thickness;
    private final float insetStart;
    private final float insetEnd;

    public DividerDecoration(int color, float thickness, float insetStart, float insetEnd) {
        paint.setColor(color);
        this.thickness = thickness;
        this.insetStart = insetStart;
        this.insetEnd = insetEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounded up so a fractional thickness still gets whole room, e.g. 1.5 px reserves 2 px.
        // Every item gets this offset, the last one too.
        outRect.bottom = (int) Math.ceil(thickness);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Walks only the children on screen and stops one short, so the last visible child gets no
        // line even when more rows follow below it.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            canvas.drawRect(parent.getPaddingLeft() + insetStart, top,
                    parent.getWidth() - parent.getPaddingRight() - insetEnd, top + thickness, paint);
        }
    }
}
