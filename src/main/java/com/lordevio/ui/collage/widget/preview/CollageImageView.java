/*
 * Draws one collage cell's bitmap inside a rounded frame. The bitmap is first scaled just enough
 * to cover the view, then zoomed and panned by touch gestures. Zoom and pan offsets live in the
 * attached CellModel, not in the view. setCell starts a Glide load whose result flows through
 * BitmapCallback into setBitmap and refresh. pan and setScale write the model, then
 * updateTransform clamps the offsets so the bitmap never leaves an uncovered edge. Nothing is
 * drawn until a bitmap exists and onSizeChanged has given the frame a non-empty size.
 */
package com.lordevio.ui.collage.widget.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.gesture.Pannable;
import com.lordevio.ui.collage.widget.gesture.Scalable;
import com.lordevio.ui.collage.widget.gesture.TouchGestureListener;

import editor.video.motion.fast.slow.core.extensions.GlideKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class CollageImageView extends View implements Scalable, Pannable {

    private CellModel cell;
    private Bitmap bitmap;
    /**
     * Its red color never appears on screen: SRC_IN keeps only the bitmap's pixels and uses this
     * shape's alpha as the mask.
     */
    private Paint clipPaint;
    private Paint maskPaint;
    private Paint borderPaint;

    private float cornerRadius;

    /**
     * While true, no touch listener is attached and onDraw fills the frame with the border color.
     */
    private boolean locked = false;

    private int borderColor;

    /**
     * Holds the id-0 BitmapCallback while a cell is set, and null otherwise.
     */
    private Function1<? super Bitmap, Unit> _onBitmapLoaded;
    
    private final RectF frame;
    private final RectF clipRect = new RectF();
    private TouchGestureListener touchListener;

    public CollageImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint.setColor(Color.RED);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        borderColor = ContextCompat.getColor(context, R.color.collage_block_shadow);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);

        frame = new RectF();
        // Passes this view as both the Scalable and the Pannable target, so gestures come back
        // through setScale and pan.
        touchListener = new TouchGestureListener(context, this,
                this, 1.f, 4.f);

        // locked is always false at this point, so construction always attaches the gesture
        // listener.
        if (locked) {
            setOnTouchListener(null);
        } else {
            setOnTouchListener(touchListener);
        }
    }

    public final void setCornerRadius(float cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            invalidate();
        }
    }

    /**
     * Removing the touch listener stops all pan and zoom gestures; the redraw adds or removes the
     * locked fill.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            setOnTouchListener(null);
        } else {
            setOnTouchListener(touchListener);
        }
        invalidate();
    }

    /**
     * Static entry used by BitmapCallback after a bitmap arrives: it clamps offsets for the new
     * size and then redraws.
     */
    public static final void refresh(CollageImageView view) {
        view.updateTransform();
        view.invalidate();
    }
    
    public static final void setBitmap(CollageImageView view, Bitmap bitmap) {
        view.bitmap = bitmap;
    }
    
    // Clamps the cell's offset so the scaled bitmap keeps covering the frame
    private final void updateTransform() {
        // Does nothing until there is both a bitmap and a sized frame.
        if (canDraw()) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                float bW = frame.width();
                float bH = frame.height();

                // Cover scale: the larger of the two ratios makes the bitmap fill both dimensions.
                // For example, a 200×100 frame with a 100×100 bitmap gives max(2, 1) = 2.
                float bitmapScale = Math.max(bW / bitmap.getWidth(), bH / bitmap.getHeight());

                float dW = bitmap.getWidth() * bitmapScale * getScale();
                float dH = bitmap.getHeight() * bitmapScale * getScale();

                float sX2 = (dW - frame.width()) / 2f;
                float sY2 = (dH - frame.height()) / 2f;

                // Allowed offset range is half the overflow on each axis. In the example at zoom 1
                // the bitmap draws at 200×200, so X is pinned to 0 and Y may range from -50 to 50.
                clipRect.set(-sX2, -sY2, sX2, sY2);

                // Clamps the current offset into that range and writes it back to the model;
                // without a cell the result is discarded.
                float dX = Math.max(clipRect.left, Math.min(clipRect.right, getOffsetX()));
                CellModel cellModel = cell;
                if (cellModel != null)
                    cellModel.setOffsetX(dX);

                float dY = Math.max(clipRect.top, Math.min(clipRect.bottom, getOffsetY()));
                CellModel cellModel2 = cell;
                if (cellModel2 != null)
                    cellModel2.setOffsetY(dY);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    private final boolean canDraw() {
        if (bitmap != null)
        {
            return !frame.isEmpty();
        }
        return false;
    }

    @Override
    public void pan(float dX, float dY) {

        // A zero delta returns early and skips the clamp and redraw.
        if (dX == 0f && dY == 0f)
        {
            return;
        }

        if (canDraw()) {

            // Adds the delta to the model first, then updateTransform pulls it back inside the
            // allowed range.
            float dX2 = getOffsetX() + dX;
            CellModel cellModel = cell;
            if (cellModel != null)
                cellModel.setOffsetX(dX2);

            float dY2 = getOffsetY() + dY;
            CellModel cellModel2 = cell;
            if (cellModel2 != null)
                cellModel2.setOffsetY(dY2);

            updateTransform();
            invalidate();
        }
    }

    /**
     * Each non-null cell starts a new load. The old bitmap stays in the field until BitmapCallback
     * replaces it. Passing null clears both the callback and the bitmap.
     */
    public final void setCell(CellModel cellModel) {
        cell = cellModel;
        if (cellModel != null) {
            this._onBitmapLoaded = new BitmapCallback(0, this);

            RequestOptions options = new RequestOptions();

            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(getContext())
                    .asBitmap();
            request.load(cellModel.getItem().getUri());

            com.bumptech.glide.RequestBuilder request2 = request.apply(options);
            Intrinsics.checkExpressionValueIsNotNull(request2, "Glide.with(context)\n    \u2026          .apply(options)");
            // The loader receives the id-1 callback, which forwards the bitmap to the id-0
            // callback stored just above.
            GlideKtKt.intoCallback(request2, new BitmapCallback(1, this));
        } else {
            this._onBitmapLoaded = null;
            this.bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        super.onDraw(canvas);

        if (canDraw())
        {
            // The offscreen layer makes SRC_IN mask the bitmap against only the rounded rect drawn
            // here, not against whatever lies beneath the view.
            canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // Clears the layer to fully transparent so only the rounded rect supplies alpha.
                canvas.drawARGB(0, 0, 0, 0);

                canvas.drawRoundRect(this.frame, this.cornerRadius, this.cornerRadius, this.clipPaint);
                // Saves the matrix so the translate and scale below are undone before the locked
                // fill is drawn in frame coordinates.
                int checkpoint = canvas.save();

                float bitmapScale = Math.max(this.frame.width() / bitmap.getWidth(), this.frame.height() / bitmap.getHeight());
                float width = bitmap.getWidth() * bitmapScale * getScale();
                float height = bitmap.getHeight() * bitmapScale * getScale();

                float cScale = bitmapScale * getScale();

                float sX2 = (width - frame.width()) / 2f;
                float sY2 = (height - frame.height()) / 2f;

                // Places the bitmap's top-left corner at minus half the overflow plus the offset,
                // so offset 0 centres it. In the example, sY2 = 50 puts the top at -50, and the
                // 200-high image spans -50 to 150 over a 100-high frame.
                canvas.translate(-sX2 + getOffsetX(), -sY2 + getOffsetY());
                canvas.scale(cScale, cScale);

                canvas.drawBitmap(bitmap, 0f, 0f, this.maskPaint);
                canvas.restoreToCount(checkpoint);

                if (locked) {
                    // When locked, fills the whole rounded frame with the shadow color on top of
                    // the image.
                    canvas.drawRoundRect(frame, cornerRadius, cornerRadius, borderPaint);
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame follows the view bounds, and re-clamping is needed because the cover scale and
        // allowed offsets depend on the size.
        frame.set(0f, 0f, getWidth(), getHeight());
        updateTransform();
    }

    /**
     * Without a cell, offsets read as 0 and scale as 1, so the bitmap draws centred at the cover
     * scale.
     */
    public float getOffsetX() {
        CellModel cellModel = cell;
        return cellModel != null ? cellModel.getOffsetX() : 0.0f;
    }

    public float getOffsetY() {
        CellModel cellModel = cell;
        return cellModel != null ? cellModel.getOffsetY() : 0.0f;
    }

    @Override
    public float getScale() {
        CellModel cellModel = cell;
        return cellModel != null ? cellModel.getScale() : 1.0f;
    }

    @Override
    public void setScale(float scale) {
        // Only a changed scale is applied. The scale itself is not clamped here, but zooming out
        // shrinks the offset range, so offsets are re-clamped before the redraw.
        if (getScale() != scale) {
            CellModel cellModel = cell;
            if (cellModel != null)
                cellModel.setScale(scale);
            updateTransform();
            invalidate();
        }
    }


    public final Function1<Bitmap, Unit> getOnBitmapLoaded() {
        // Unchecked cast; the stored value is always a BitmapCallback or null.
        return (Function1<Bitmap, Unit>) _onBitmapLoaded;
    }
    
}
