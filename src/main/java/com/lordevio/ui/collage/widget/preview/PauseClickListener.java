/*
 * Handles a tap on pause by setting the player view's cell to null, which leaves the stopping to
 * the player view.
 */
package com.lordevio.ui.collage.widget.preview;

import android.view.View;

/** Pause stops the cell's video and gives the cell its picture back. */
final class PauseClickListener implements View.OnClickListener {

    private final CollagePlayerView playerView;

    PauseClickListener(CollagePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View view) {
        playerView.setCell(null);
    }
}
