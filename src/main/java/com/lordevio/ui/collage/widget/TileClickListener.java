/*
 * Wires each of a tile's two labels to one click handler, which sets the tile's checked state from
 * the label's id.
 */
package com.lordevio.ui.collage.widget;

import android.view.View;

/**
 * Tapping a tile's title (id 0) checks it, tapping its subtitle (id 1) unchecks it: the label that
 * is highlighted follows the choice.
 */
final class TileClickListener implements View.OnClickListener {
    private final int id;
    private final CollageTileCheckbox tile;

    TileClickListener(int id, CollageTileCheckbox tile) {
        this.id = id;
        this.tile = tile;
    }

    @Override
    public void onClick(View view) {
        // Any id other than 0 unchecks the tile.
        tile.setChecked(id == 0);
    }
}
