/*
 * Drags one cell view of a collage editor by changing its translation. On release it either asks
 * the editor to swap the models of the dragged cell and the cell under the finger, or asks it to
 * lay every cell out again. The dragged cell and the down point are kept between calls: down picks
 * the cell, move offsets it, and up or cancel clears it.
 */
package com.lordevio.ui.collage.widget.touch;

import android.view.MotionEvent;
import android.view.View;

import com.lordevio.ui.collage.widget.preview.CellView;

/**
 * Edit mode: a cell follows the finger, and dropped on another cell the two swap places; dropped
 * elsewhere it goes back.
 */
public final class CellTouchListener implements View.OnTouchListener {

    private final CollageEditor editor;
    /**
     * Set only between a down that hit a cell and the matching up or cancel, and null otherwise,
     * so moves of a gesture that began outside every cell are refused.
     */
    private CellView dragged;
    private float downX;
    private float downY;

    public CellTouchListener(CollageEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses the touched view's coordinates against each cell's layout
                // bounds. A down outside all cells returns false, so the rest of that gesture is
                // not delivered to this listener.
                dragged = cellAt(x, y, null);
                if (dragged == null) return false;
                downX = x;
                downY = y;
                // Raised so the dragged cell draws over the others while it moves.
                dragged.bringToFront();
                // Keeps a scrolling parent from taking the gesture over in the middle of a drag.
                if (view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) return false;
                // The translation is the finger's offset from the down point. The layout bounds
                // stay put, so cellAt still finds the dragged cell at its old place and must skip
                // it on release.
                dragged.setTranslationX(x - downX);
                dragged.setTranslationY(y - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged == null) return false;
                // A cancel never swaps; only an up over another cell does. Example: down at
                // (50,50) in cell A and up at (250,50) inside cell B's bounds gives target B.
                CellView target = event.getActionMasked() == MotionEvent.ACTION_UP ? cellAt(x, y, dragged) : null;
                dragged.setTranslationX(0f);
                dragged.setTranslationY(0f);
                if (target != null) {
                    editor.swapCells(dragged.getModel(), target.getModel());
                } else {
                    editor.relayout();
                }
                dragged = null;
                return true;
        }
        return false;
    }

    /**
     * Returns the first cell in the editor's list that holds the point, skipping except, or null
     * when none does; left and top edges are inclusive, right and bottom exclusive.
     */
    private CellView cellAt(float x, float y, CellView except) {
        for (CellView cell : editor.getCellViews()) {
            if (cell != except && x >= cell.getLeft() && x < cell.getRight() && y >= cell.getTop() && y < cell.getBottom()) {
                return cell;
            }
        }
        return null;
    }
}
