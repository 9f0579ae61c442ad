/*
 * Rx consumer of undo-history steps. Each step rebinds the player and the strip, seeks both to one
 * position, and then refreshes the time label.
 */
package com.lordevio.ui.merge;

import android.os.Bundle;

import com.lordevio.ui.edit.player.SurfacePlayerView;
import com.lordevio.ui.edit.player.UndoManager;

import io.reactivex.functions.Consumer;

import vivi.video.camera.R;

/**
 * Shows each current step: the player and the strip take its composite, at the step's position;
 * the first step after a restore goes back to the position saved with the screen.
 */
final class HistoryConsumer<T extends UndoManager.Step> implements Consumer<T> {

    private final MergeFragment fragment;
    private long savedPosition;

    HistoryConsumer(MergeFragment fragment, Bundle state) {
        this.fragment = fragment;
        // Set to -1 when there is no state or no play_position entry. 0 is a valid saved position,
        // so the marker for none must stay negative.
        this.savedPosition = state != null ? state.getLong("play_position", -1L) : -1L;
    }

    @Override
    public void accept(T step) {
        long position = savedPosition >= 0 ? savedPosition : step.getPositionMs();
        // Cleared after its first use, so later steps such as undo or redo use their own
        // positions.
        savedPosition = -1L;
        SurfacePlayerView player = (SurfacePlayerView) fragment._$_findCachedViewById(R.id.player);
        // The source is bound before seeking, so the seek applies to the new composite.
        player.bindSource(step.getSource());
        player.getPlayer().seekToPosition(position);
        MergeSeekView seek = (MergeSeekView) fragment._$_findCachedViewById(R.id.seek);
        seek.setSource(step.getSource());
        seek.setPosition(position);
        MergeFragment.updateTime(fragment, position);
    }
}
