/*
 * Forwards each player status to the row's static update method, always with false as the last
 * argument.
 */
package com.lordevio.ui.audio.widget;

import com.lordevio.ui.edit.player.PlaybackStatus;

import io.reactivex.functions.Consumer;

/** The player's status redraws the row. */
final class PlaybackStatusConsumer<T extends PlaybackStatus<String>> implements Consumer<T> {

    private final AudioTrackView view;

    PlaybackStatusConsumer(AudioTrackView view) {
        this.view = view;
    }

    @Override
    public void accept(T status) {
        AudioTrackView.updatePlaybackState(view, status, false);
    }
}
