/*
 * Bundles the four objects a RemoteAudioAdapter needs, the audio player, its playback status
 * stream, the download event subject and the fragment's disposables, behind the PlayerBinding
 * interface. Each getter returns the reference given to the constructor; the player and status
 * stream are null when AudioRemoteFragment's host is not an AudioLibraryActivity.
 */
package com.lordevio.ui.audio;

import com.lordevio.ui.audio.widget.PlayerBinding;
import com.huxq17.download.core.DownloadInfo;
import com.lordevio.ui.edit.player.PlaybackStatus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.subjects.PublishSubject;

public final class RemoteListCallbacks implements PlayerBinding {

    final AudioPlayer player;
    /**
     * getEvents exposes this subject only as an Observable, so users of the interface can listen
     * but not emit through it.
     */
    final PublishSubject<DownloadInfo> downloadEvents;
    final Observable<PlaybackStatus<String>> playerStatus;
    /**
     * Returned as a DisposableContainer, so subscriptions added through the binding go into the
     * fragment's own container.
     */
    final CompositeDisposable disposables;

    /**
     * Package-private: built only by AudioRemoteFragment in the same package.
     */
    RemoteListCallbacks(final AudioPlayer player,
                        final Observable<PlaybackStatus<String>> statusPlayer,
                        final PublishSubject<DownloadInfo> downloadEvents,
                        final CompositeDisposable disposables) {
        this.player = player;
        this.playerStatus = statusPlayer;
        this.downloadEvents = downloadEvents;
        this.disposables = disposables;
    }

    @Override
    public DisposableContainer getDisposables() {
        return disposables;
    }

    @Override
    public Observable<DownloadInfo> getEvents() {
        return downloadEvents;
    }

    @Override
    public Observable<PlaybackStatus<String>> getPlayerEvents() {
        return playerStatus;
    }

    @Override
    public AudioPlayer getPlayer() {
        return player;
    }

}
