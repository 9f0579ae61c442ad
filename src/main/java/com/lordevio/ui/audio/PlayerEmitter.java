/*
 * Bridges the player's callbacks into an Rx stream. Each subscription adds its own callback and
 * removes it when disposed, so several subscribers can watch one player.
 */
package com.lordevio.ui.audio;

import com.lordevio.ui.edit.player.PlaybackStatus;
import com.lordevio.ui.edit.player.PlayerCallback;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.PlayerState;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Emits the player's status on each change of its state, for as long as the subscriber stays. */
public final class PlayerEmitter<T> implements ObservableOnSubscribe<PlaybackStatus<T>> {

    private final PlayerController<T> player;

    public PlayerEmitter(PlayerController<T> player) {
        this.player = player;
    }

    @Override
    public void subscribe(ObservableEmitter<PlaybackStatus<T>> emitter) {
        PlayerCallback<T> callback = new PlayerCallback<T>() {
            @Override
            public void onStateChanged(PlayerState state, T source, boolean playWhenReady) {
                // A track that has ended reads as not playing, even if playWhenReady is still set.
                emitter.onNext(new PlaybackStatus<>(source, playWhenReady && state != PlayerState.ENDED));
            }

            @Override
            public void onError(Exception error) {
                // An error is reported as a stopped status for the current source, and the stream
                // stays open instead of failing.
                emitter.onNext(new PlaybackStatus<>(player.getSource(), false));
            }
        };
        // Nothing is emitted on subscribe; the first status comes with the player's next state
        // change.
        player.addCallback(callback);
        emitter.setCancellable(() -> player.removeCallback(callback));
    }
}
