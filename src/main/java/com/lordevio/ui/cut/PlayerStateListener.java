/*
 * Receives the cut screen's player callbacks. On READY it refreshes the time label from the
 * player's current position, and on any error it shows a short generic toast.
 */
package com.lordevio.ui.cut;

import android.widget.Toast;

import com.lordevio.ui.edit.player.PlayerCallback;
import com.lordevio.ui.edit.player.PlayerState;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerView;

import vivi.video.camera.R;

/** Shows the position once the player is ready; a player error is told to the user. */
final class PlayerStateListener implements PlayerCallback<SourceComposite> {

    private final CutFragment fragment;

    PlayerStateListener(CutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(PlayerState state, SourceComposite source, boolean playWhenReady) {
        SurfacePlayerView player = (SurfacePlayerView) fragment.findCachedView(R.id.player);
        // The player view is looked up on each call and may be null; nothing is refreshed then.
        if (state == PlayerState.READY && player != null) {
            CutFragment.refreshTime(fragment, player.getPlayer().getCurrentPosition());
        }
    }

    @Override
    public void onError(Exception error) {
        // No toast is shown without a context, as when the fragment is detached.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }
}
