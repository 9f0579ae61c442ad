package com.lordevio.ui.edit.player;

/** What a player plays and whether it is playing, as its screens are told of it. */
public final class PlaybackStatus<T> {

    private final T source;
    private final boolean playing;

    public PlaybackStatus(T source, boolean playing) {
        this.source = source;
        this.playing = playing;
    }

    public T getSource() {
        return source;
    }

    public boolean isPlaying() {
        return playing;
    }
}
