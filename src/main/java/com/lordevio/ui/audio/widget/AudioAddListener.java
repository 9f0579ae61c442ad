/*
 * Maps playback start and stop onto showing and hiding an add button. Implementers supply the two
 * button methods and may override the defaults.
 */
package com.lordevio.ui.audio.widget;

import com.lordevio.ui.audio.library.entries.AudioTrack;

/** Offers the chosen track for adding while it plays, and withdraws the offer when it stops. */
public interface AudioAddListener {

    void showAddButton(AudioTrack entry);

    void hideAddButton();

    default void onPlaybackStarted(AudioTrack entry) {
        showAddButton(entry);
    }

    default void onPlaybackStopped() {
        hideAddButton();
    }
}
