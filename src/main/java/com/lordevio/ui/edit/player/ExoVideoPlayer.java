package com.lordevio.ui.edit.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** One video on ExoPlayer: set a source, play, pause. A null source stops and clears it. */
public final class ExoVideoPlayer {

    private final SimpleExoPlayer player;
    private Uri source;

    public ExoVideoPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public Uri getSource() {
        return source;
    }

    public void setSource(Uri uri) {
        if (uri == null ? source == null : uri.equals(source)) return;
        source = uri;
        if (uri == null) {
            player.stop();
            player.clearMediaItems();
        } else {
            player.setMediaItem(MediaItem.fromUri(uri));
            player.prepare();
        }
    }

    public void play() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }
}
