package com.lordevio.ui.edit.player;

/** Hears a player's state changes and errors; source is what the player plays. */
public interface PlayerCallback<T> {

    void onStateChanged(PlayerState state, T source, boolean playWhenReady);

    void onError(Exception error);
}
