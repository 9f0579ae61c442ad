/*
 * Paints timeline items for the view that calls it. Each item's rect takes its horizontal extent
 * from the caller and its vertical extent from the row band set by setBounds, so all items share
 * one row. Shared paints and one reused rect mean drawing allocates nothing. The size getters
 * return the same measures the drawing uses.
 */
package com.lordevio.ui.edit.widget.property;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.lordevio.ui.base.Helpers;
import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.player.property.SpeedProperty;
import com.lordevio.ui.edit.player.property.TrackProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import vivi.video.camera.R;

/**
 * Draws timeline items over frames: a property as a framed band with its label (a speed as
 * "x2" or "x0.5"), the selected one with a remove handle at its top-right corner; on the cut strip
 * the bounds of a run of frames and the end marker of a segment.
 */
public final class FramePropertyPainter {
    private final float itemHeight;
    private final float handleSize = Helpers.dpToPx(18f);
    private final float handleInset = Helpers.dpToPx(4f);
    private final float stroke = Helpers.dpToPx(2f);
    /**
     * The accent colour at alpha 96 of 255, so the frames beneath show through.
     */
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Overwritten on every draw, so one painter must not draw from two threads at once.
     */
    private final RectF rect = new RectF();
    private Function0<Unit> invalidateListener;
    private Function2<? super Float, ? super Float, Unit> handleDragListener;

    public FramePropertyPainter(Context context, float itemHeight) {
        this.itemHeight = itemHeight;
        int accent = ContextCompat.getColor(context, R.color.accent);
        fill.setColor(accent);
        fill.setAlpha(96);
        frame.setColor(ContextCompat.getColor(context, R.color.white));
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(stroke);
        text.setColor(ContextCompat.getColor(context, R.color.white));
        text.setTextSize(itemHeight / 3f);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setInvalidateListener(Function0<Unit> listener) {
        this.invalidateListener = listener;
    }

    public void setHandleDragListener(Function2<? super Float, ? super Float, Unit> listener) {
        this.handleDragListener = listener;
    }

    /** The row band; items are drawn in it. */
    public void setBounds(RectF bounds) {
        // Invalidates only on a real change, so setting the same band during layout does not ask
        // for another draw.
        if (!this.bounds.equals(bounds)) {
            this.bounds.set(bounds);
            if (invalidateListener != null) invalidateListener.invoke();
        }
    }

    /** An item is never drawn narrower than its label needs. */
    public float minWidth() {
        // Equal to the row height, which is also the width given to a label.
        return itemHeight;
    }

    public float handleSize() {
        return handleSize;
    }

    public float handleHeight() {
        return handleSize;
    }

    public float handleInset() {
        return handleInset;
    }

    /** How near an edge a press grabs it. */
    public float edgeTolerance() {
        return handleSize;
    }

    public float labelWidth() {
        return itemHeight;
    }

    public void draw(Canvas canvas, RectF content, RectF itemBounds, Property<?> property, boolean selected) {
        // The horizontal extent comes from the item and the vertical extent from the row band: the
        // top is at the band's top, and the rect is itemHeight tall.
        rect.set(itemBounds);
        rect.top = bounds.top;
        rect.bottom = bounds.top + itemHeight;
        // Items lying wholly left or right of the visible content are skipped.
        if (rect.right < content.left || rect.left > content.right) return;
        float radius = handleInset;
        canvas.drawRoundRect(rect, radius, radius, fill);
        if (selected) canvas.drawRoundRect(rect, radius, radius, frame);
        String label = labelOf(property);
        if (label != null) {
            // A track label is centred in a label-wide slot just left of the item; other labels
            // are centred on the item. With itemHeight 60 and the item's left edge at 200, a track
            // label centres at 170.
            float x = property instanceof TrackProperty ? rect.left - labelWidth() / 2f : rect.centerX();
            // Ascent is negative, so this offset puts the text's vertical middle on the rect's
            // centre.
            canvas.drawText(label, x, rect.centerY() - (text.descent() + text.ascent()) / 2f, text);
        }
        if (selected) {
            // The remove handle is a filled and outlined circle centred on the top-right corner,
            // so half of it lies outside the item.
            canvas.drawCircle(rect.right, rect.top, handleSize / 2f, fill);
            canvas.drawCircle(rect.right, rect.top, handleSize / 2f, frame);
        }
    }

    static String labelOf(Property<?> property) {
        if (property instanceof SpeedProperty) {
            float rate = ((SpeedProperty) property).getRate();
            // Whole rates drop the decimals, so 2.0 gives "x2"; other rates keep them, so 0.5
            // gives "x0.5". Properties of any other type get no label.
            return "x" + (rate == Math.round(rate) ? String.valueOf(Math.round(rate)) : String.valueOf(rate));
        }
        if (property instanceof TrackProperty) return ((TrackProperty) property).getName();
        return null;
    }

    /** Bounds of a run of frames that belong together. */
    public void drawSegmentBounds(Canvas canvas, RectF rect) {
        // Drawn as an outline only, with the same corner radius as items.
        canvas.drawRoundRect(rect, handleInset, handleInset, frame);
    }

    /** The marker on the last frame of a segment, where a tap picks the segment. */
    public void drawEndMarker(Canvas canvas, RectF rect) {
        // Drawn the same way as a selected item's handle.
        canvas.drawCircle(rect.right, rect.top, handleSize / 2f, fill);
        canvas.drawCircle(rect.right, rect.top, handleSize / 2f, frame);
    }
}
