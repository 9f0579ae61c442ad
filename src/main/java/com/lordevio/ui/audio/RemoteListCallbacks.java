package com.lordevio.ui.audio;

import com.lordevio.ui.audio.widget.PlayerBinding;
import com.lordevio.ui.edit.player.PlayerStatus;

/**
 * Bundles what RemoteAudioAdapter needs: the player, its status stream, the download events and
 * the fragment's disposables, so list subscriptions end with the fragment. The player and the
 * status stream may be null.
 */
public final class RemoteListCallbacks implements PlayerBinding {

    final AudioPlayer player;
    final l.b.w.b<com.huxq17.download.f.d> downloadEvents;
    final l.b.f_2<PlayerStatus<String>> playerStatus;
    final l.b.p.a disposables;

    RemoteListCallbacks(final AudioPlayer player,
                        final l.b.f_2<PlayerStatus<String>> statusPlayer,
                        final l.b.w.b<com.huxq17.download.f.d> downloadEvents,
                        final l.b.p.a disposables) {
        this.player = player;
        this.playerStatus = statusPlayer;
        this.downloadEvents = downloadEvents;
        this.disposables = disposables;
    }

    @Override
    public l.b.s.a.b getDisposables() {
        return disposables;
    }

    @Override
    public l.b.f_2 getDownloadEvents() {
        return downloadEvents;
    }

    @Override
    public l.b.f_2<PlayerStatus<String>> getPlayerStatus() {
        return playerStatus;
    }

    @Override
    public AudioPlayer getPlayer() {
        return player;
    }

}
