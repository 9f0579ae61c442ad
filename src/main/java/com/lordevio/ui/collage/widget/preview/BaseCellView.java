/*
 * Holds a grid and the view's size and turns the grid's fractional cells into pixel rectangles.
 * Both setGrid and onSizeChanged recompute the bounds, so whichever comes last decides them. After
 * each recompute, relayout lets a subclass move its children.
 */
package com.lordevio.ui.collage.widget.preview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lordevio.ui.collage.provider.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a Grid out over the view: each grid cell (fractions of the whole, 0 to 1) becomes a pixel
 * bound inside the parent bound, then subclasses inset it (spacing, padding).
 */
public class BaseCellView extends FrameLayout {

    /**
     * The view's own rectangle, from 0,0 to its width and height, kept in step by onSizeChanged.
     */
    private final RectF viewBound = new RectF();
    private Grid grid;
    private List<RectF> bounds;

    public BaseCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; this turns drawing back on for subclasses.
        setWillNotDraw(false);
    }

    public final Grid getGrid() {
        return grid;
    }

    public final void setGrid(Grid grid) {
        this.grid = grid;
        updateBounds();
        requestLayout();
        invalidate();
    }

    public final RectF getViewBound() {
        return viewBound;
    }

    /** The area the grid is laid over: the view less its padding. */
    public final RectF getParentBound() {
        // A new rectangle on each call, so callers may change it freely.
        return new RectF(viewBound.left + getPaddingLeft(), viewBound.top + getPaddingTop(),
                viewBound.right - getPaddingRight(), viewBound.bottom - getPaddingBottom());
    }

    /** Null until a grid is set and the view has a size. */
    public final List<RectF> getBounds() {
        return bounds;
    }

    /** Shrinks one cell bound inside the parent bound; the base keeps it as is. */
    public void insetBound(RectF bound, RectF parentBound) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewBound.set(0f, 0f, w, h);
        updateBounds();
    }

    /** Called once the bounds change; the base has no cells to move. */
    public void relayout() {
    }

    protected final void updateBounds() {
        // Without a grid or a size there is nothing to lay out. relayout still runs so that
        // subclasses see the null bounds.
        if (grid == null || viewBound.isEmpty()) {
            bounds = null;
            relayout();
            return;
        }
        RectF parent = getParentBound();
        List<RectF> list = new ArrayList<>();
        for (RectF cell : grid.getCells()) {
            // Example: with a parent bound at left 10 and width 300, a cell from 0.5 to 1 spans
            // pixels 160 to 310.
            RectF bound = new RectF(parent.left + cell.left * parent.width(), parent.top + cell.top * parent.height(),
                    parent.left + cell.right * parent.width(), parent.top + cell.bottom * parent.height());
            // The inset comes after scaling, so it works in pixels, not fractions.
            insetBound(bound, parent);
            list.add(bound);
        }
        bounds = list;
        relayout();
    }
}
