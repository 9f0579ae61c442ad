/*
 * Paints a small filled dot above the text while the view is marked selected. updateSelected
 * stores the flag and asks for a redraw only when it actually changes, and onDraw lets TextView
 * draw the text first so the dot sits on top.
 */
package com.lordevio.ui.collage.widget.option;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class OptionTextView extends TextView {
    /**
     * Dot radius in pixels, converted from 3dp once when the view is created.
     */
    private final float radius = com.lordevio.ui.base.Helpers.dpToPx(3f);
    private final int offsetY;
    private final Paint paint;

    private boolean selected;

    public OptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Gap above the dot, 2dp in pixels; with the 3dp radius the dot's centre lands at 2 + 2×3
        // = 8dp, so it covers 5dp to 11dp from the top.
        offsetY = com.lordevio.ui.base.Helpers.dpToPx(2);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.collage_option_symbol));
        paint.setStyle(Paint.Style.FILL);
    }

    public final void updateSelected(boolean selected) {
        // Skips invalidate when the state is unchanged, so calling this repeatedly with the same
        // value causes no extra redraws.
        if (this.selected != selected) {
            this.selected = selected;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        super.onDraw(canvas);
        // Selected options get a small dot centered horizontally near the top
        if (selected) {
            canvas.drawCircle(getWidth() / 2f, offsetY + 2 * radius, radius, paint);
        }
    }
}
