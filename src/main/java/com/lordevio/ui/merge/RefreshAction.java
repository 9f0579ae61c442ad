/*
 * One class serves two callbacks, chosen by the kind given at construction, and any kind other
 * than 0 takes the hint branch. Both branches look up their view by id on every call, so the
 * fragment's views must exist when it runs.
 */
package com.lordevio.ui.merge;

import com.lordevio.ui.edit.player.SurfacePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vivi.video.camera.R;

/**
 * Kind 0, on play or pause: the time shows the player's position. Kind 1, when the strip
 * switches between clips and steps: the hint of the mode shown.
 */
final class RefreshAction implements Function0<Unit> {

    private final int kind;
    private final MergeFragment fragment;

    RefreshAction(int kind, MergeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            SurfacePlayerView player = (SurfacePlayerView) fragment._$_findCachedViewById(R.id.player);
            MergeFragment.updateTime(fragment, player.getPlayer().getCurrentPosition());
        } else {
            MergeSeekView seek = (MergeSeekView) fragment._$_findCachedViewById(R.id.seek);
            // Hints are visible only in step mode.
            MergeFragment.setHintsVisible(fragment, seek.isStepMode());
        }
        return Unit.INSTANCE;
    }
}
