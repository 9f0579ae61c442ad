/*
 * Draws a small preview of a collage grid: a rounded background filling the view bound and, on
 * top, one rounded shape per rectangle from the base class's getBounds(). Colours switch between
 * the normal and selected sets on every draw, and setSelected invalidates so the switch shows at
 * once. Colours and sizes come from CollageProps attributes when present, otherwise from the dp
 * defaults.
 */
package com.lordevio.ui.collage.widget.preview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;


import java.util.List;

public final class GridPreviewView extends BaseCellView {

    private int selectedColor = Color.WHITE;

    private int normalColor = Color.WHITE;

    private int selectedShapeColor = Color.BLACK;

    private int normalShapeColor = Color.BLACK;

    /**
     * Corner radius of the background rectangle.
     */
    private float cornerRadius = com.lordevio.ui.base.Helpers.dpToPx(16.0f);

    /**
     * Corner radius of each cell shape.
     */
    private float shapeRadius = com.lordevio.ui.base.Helpers.dpToPx(2.0f);

    private float shapeSpacing = com.lordevio.ui.base.Helpers.dpToPx(4.0f);

    /**
     * Inset on every side of each rectangle passed to insetBound, after the base inset; two
     * rectangles sharing an edge end up 8 dp apart with the default.
     */
    private float padding = com.lordevio.ui.base.Helpers.dpToPx(4.0f);

    private Paint backPaint;

    private Paint shapePaint;

    public GridPreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Without attributes the defaults above are kept. Each attribute is read by its index in
        // vivi.video.camera.R.styleable.CollageProps, so these indices must match that array. The TypedArray is
        // recycled in finally even if a read throws.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, vivi.video.camera.R.styleable.CollageProps, 0, 0);
            try {
                this.selectedColor = obtainStyledAttributes.getColor(1, this.selectedColor);
                this.normalColor = obtainStyledAttributes.getColor(0, this.normalColor);
                this.selectedShapeColor = obtainStyledAttributes.getColor(4, this.selectedShapeColor);
                this.normalShapeColor = obtainStyledAttributes.getColor(3, this.normalShapeColor);
                this.cornerRadius = obtainStyledAttributes.getDimension(2, this.cornerRadius);
                this.shapeRadius = obtainStyledAttributes.getDimension(5, this.shapeRadius);
                this.shapeSpacing = obtainStyledAttributes.getDimension(6, this.shapeSpacing);
                this.padding = obtainStyledAttributes.getDimension(7, this.padding);
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
        // The gray set here is replaced by normalColor or selectedColor at the start of every
        // onDraw.
        this.backPaint = new Paint(1);
        this.backPaint.setStyle(Paint.Style.FILL);
        this.backPaint.setColor(Color.GRAY);
        this.shapePaint = new Paint(1);
        this.shapePaint.setStyle(Paint.Style.FILL);
        // Recoloured per shape in onDraw, so this initial colour never reaches the screen.
        this.shapePaint.setColor(this.selectedShapeColor);
    }

    @Override
    public void insetBound(RectF rectF, RectF rectF2) {
        super.insetBound(rectF, rectF2);
        rectF.inset(this.padding, this.padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is chosen at draw time, so selection changes need only an invalidate.
        if (isSelected()) {
            this.backPaint.setColor(this.selectedColor);
        } else {
            this.backPaint.setColor(this.normalColor);
        }
        RectF viewBound = getViewBound();
        float f2 = this.cornerRadius;
        canvas.drawRoundRect(viewBound, f2, f2, this.backPaint);
        List<RectF> f3 = getBounds();
        if (f3 != null) {
            for (RectF rectF : f3) {
                if (isSelected()) {
                    this.shapePaint.setColor(this.selectedShapeColor);
                } else {
                    this.shapePaint.setColor(this.normalShapeColor);
                }
                float f4 = this.shapeRadius;
                canvas.drawRoundRect(rectF, f4, f4, this.shapePaint);
            }
        }
    }

    @Override
    public void setSelected(boolean z) {
        super.setSelected(z);
        invalidate();
    }
}
