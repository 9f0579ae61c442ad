/*
 * Only onRecordAudio must be implemented, because the playback hooks have empty default bodies.
 * Duration arrives boxed as Float and start as Long.
 */
package com.lordevio.ui.tools.record;

import android.net.Uri;

/**
 * Told by the record panel when its playback starts or pauses, and of a finished recording: its
 * file, its length (ms) and where it starts in the video (ms).
 */
public interface RecordListener {

    default void onPlaybackPaused() {
    }

    default void onPlaybackStarted() {
    }

    void onRecordAudio(Uri file, Float duration, Long start);
}
