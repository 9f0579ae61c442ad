/*
 * Filters the download event stream down to one row's track.
 */
package com.lordevio.ui.audio.widget;

import com.huxq17.download.core.DownloadInfo;
import com.lordevio.ui.audio.library.entries.AudioTrack;

import io.reactivex.functions.Predicate;

/** Lets through the downloads of the row's own track. */
final class PlaybackPredicate<T> implements Predicate<T> {

    private final AudioTrackView view;

    PlaybackPredicate(AudioTrackView view) {
        this.view = view;
    }

    @Override
    public boolean test(T event) {
        AudioTrack track = view.getTrackItem();
        // A device track has no url, so it matches nothing. Otherwise the event's url is compared
        // with the track's catalogue url.
        return event instanceof DownloadInfo && track != null && track.getUrl() != null
                && track.getUrl().equals(((DownloadInfo) event).getUrl());
    }
}
