/*
 * Preview player for the audio library screens. It adds getCurrentUrl and load as plain names over
 * the controller's source getter and setter.
 */
package com.lordevio.ui.audio;

import android.app.Activity;

/** The audio library's preview player. */
public final class AudioPlayer extends AudioPlayerController {

    public AudioPlayer(Activity activity) {
        super(activity);
    }

    public String getCurrentUrl() {
        return getSource();
    }

    /** Loads a track by its url or path, paused at its start. */
    public void load(String source) {
        setSource(source);
    }
}
