/*
 * Casts each event to DownloadInfo, so it must come after PlaybackPredicate, which lets only
 * DownloadInfo through; any other type would throw here.
 */
package com.lordevio.ui.audio.widget;

import com.huxq17.download.core.DownloadInfo;

import io.reactivex.functions.Consumer;

/** A download of the row's track updates the track. */
final class PlaybackConsumer<T> implements Consumer<T> {

    private final AudioTrackView view;

    PlaybackConsumer(AudioTrackView view) {
        this.view = view;
    }

    @Override
    public void accept(T event) {
        AudioTrackView.updateDownloadProgress(view, (DownloadInfo) event);
    }
}
