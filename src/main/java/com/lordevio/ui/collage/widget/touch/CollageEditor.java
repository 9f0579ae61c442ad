/*
 * The cell drag listener works against this contract: it hit-tests the listed cell views and, on
 * release, asks for either a swap or a relayout.
 */
package com.lordevio.ui.collage.widget.touch;

import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.preview.CellView;

import java.util.List;

/** A collage whose cells can be dragged onto each other to swap them. */
public interface CollageEditor {

    List<CellView> getCellViews();

    void swapCells(CellModel from, CellModel to);

    /** Puts every cell view back on its bound. */
    void relayout();
}
