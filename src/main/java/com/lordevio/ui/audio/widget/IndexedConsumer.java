/*
 * Error handler for a track row's Rx subscriptions. It only logs the failure, with the stream
 * index and the row's current track.
 */
package com.lordevio.ui.audio.widget;

import io.reactivex.functions.Consumer;

/** A row's stream failed: which one (0 player, 1 downloads) goes to the log. */
final class IndexedConsumer<T extends Throwable> implements Consumer<T> {

    private final int index;
    private final AudioTrackView view;

    IndexedConsumer(int index, AudioTrackView view) {
        this.index = index;
        this.view = view;
    }

    @Override
    public void accept(T error) {
        android.util.Log.w("AudioTrackView", "stream " + index + " of " + view.getTrackItem() + " failed", error);
    }
}
