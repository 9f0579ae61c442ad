/*
 * Reads the player's current position and passes the composite split there to updateStep, together
 * with that same position. The new step therefore opens at the cut point.
 */
package com.lordevio.ui.merge;

import android.view.View;

import com.lordevio.ui.edit.player.SurfacePlayerView;

import vivi.video.camera.R;

/**
 * Cuts the composite at the player's position into two segments. On a segment's edge there is
 * nothing to cut, and no step is added.
 */
final class CutClickListener implements View.OnClickListener {

    private final MergeFragment fragment;

    CutClickListener(MergeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SurfacePlayerView player = (SurfacePlayerView) fragment._$_findCachedViewById(R.id.player);
        long position = player.getPlayer().getCurrentPosition();
        fragment.updateStep(MergeFragment.getSourceComposite(fragment).splitAt(position), position);
    }
}
