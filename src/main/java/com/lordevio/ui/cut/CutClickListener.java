/*
 * Reads the player's current position and asks the fragment's composite for a split at that point.
 * The result is applied with the same position, so playback stays where the cut was made.
 */
package com.lordevio.ui.cut;

import android.view.View;

import com.lordevio.ui.edit.player.SurfacePlayerView;

import vivi.video.camera.R;

/**
 * Cuts the composite at the player's position into two segments. On a segment's edge there is
 * nothing to cut, and no step is added.
 */
final class CutClickListener implements View.OnClickListener {

    private final CutFragment fragment;

    CutClickListener(CutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SurfacePlayerView player = (SurfacePlayerView) fragment.findCachedView(R.id.player);
        long position = player.getPlayer().getCurrentPosition();
        fragment.applyComposite(CutFragment.getSourceComposite(fragment).splitAt(position), position);
    }
}
