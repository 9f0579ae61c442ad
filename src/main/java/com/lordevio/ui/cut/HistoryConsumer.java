/*
 * Pushes each step from an undo history into the player and the cut strip. Both seek to one shared
 * position, and the time label is refreshed to match.
 */
package com.lordevio.ui.cut;

import android.os.Bundle;

import com.lordevio.ui.cut.widget.CutSeekView;
import com.lordevio.ui.edit.player.SurfacePlayerView;
import com.lordevio.ui.edit.player.UndoManager;

import io.reactivex.functions.Consumer;

import vivi.video.camera.R;

/**
 * Shows each current step: the player and the strip take its composite, at the step's position;
 * the first step after a restore goes back to the position saved with the screen.
 */
final class HistoryConsumer<T extends UndoManager.Step> implements Consumer<T> {

    private final CutFragment fragment;
    /**
     * The position saved under play_position, or -1 when there is none; only the first step uses
     * it.
     */
    private long savedPosition;

    HistoryConsumer(CutFragment fragment, Bundle state) {
        this.fragment = fragment;
        this.savedPosition = state != null ? state.getLong("play_position", -1L) : -1L;
    }

    @Override
    public void accept(T step) {
        long position = savedPosition >= 0 ? savedPosition : step.getPositionMs();
        // Cleared at once, so later steps such as an undo use their own position. Example: saved
        // 4200 and a step at 0 shows 4200; the next step at 1500 shows 1500.
        savedPosition = -1L;
        SurfacePlayerView player = (SurfacePlayerView) fragment.findCachedView(R.id.player);
        player.bindSource(step.getSource());
        player.getPlayer().seekToPosition(position);
        CutSeekView seek = (CutSeekView) fragment.findCachedView(R.id.seek);
        seek.setSource(step.getSource());
        seek.setPosition(position);
        CutFragment.refreshTime(fragment, position);
    }
}
