/*
 * Pauses first, so the player holds the frame at the scrolled position instead of playing on from
 * it. It then seeks there and refreshes the time label.
 */
package com.lordevio.ui.cut;

import com.lordevio.ui.edit.player.SurfacePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/** The strip was scrolled to a position (ms of the composite): the player goes there, paused. */
final class SeekChangeListener implements Function1<Long, Unit> {

    private final CutFragment fragment;

    SeekChangeListener(CutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Long position) {
        SurfacePlayerView player = (SurfacePlayerView) fragment.findCachedView(R.id.player);
        player.getPlayer().pause();
        player.getPlayer().seekToPosition(position);
        CutFragment.refreshTime(fragment, position);
        return Unit.INSTANCE;
    }
}
