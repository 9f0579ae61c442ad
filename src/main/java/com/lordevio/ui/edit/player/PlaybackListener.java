package com.lordevio.ui.edit.player;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ticks the playback progress of a controller to its callbacks on the main thread, every 40 ms
 * while the controller plays, and once more when it stops.
 */
public final class PlaybackListener {

    private static final long INTERVAL_MS = 40L;

    public interface PlaybackCallback {
        void onPlaybackProgress(float progress);

        /** Playback reached the end. */
        default void onPlayerStopped() {
        }

        /** Playback paused before the end. */
        default void onPlayerPause() {
        }
    }

    private final PlayerController<?> controller;
    private final List<PlaybackCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            notifyProgress();
            if (running) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    PlaybackListener(PlayerController<?> controller) {
        this.controller = controller;
    }

    public void addCallback(PlaybackCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(PlaybackCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyProgress() {
        float progress = controller.getProgress();
        for (PlaybackCallback callback : callbacks) {
            callback.onPlaybackProgress(progress);
        }
    }

    /** Starts ticking while playing; a stop sends the last position once. */
    void setRunning(boolean running) {
        if (this.running == running) {
            return;
        }
        this.running = running;
        handler.removeCallbacks(tick);
        if (running) {
            handler.post(tick);
        } else {
            notifyProgress();
            boolean ended = controller.getState() == PlayerState.ENDED;
            for (PlaybackCallback callback : callbacks) {
                if (ended) {
                    callback.onPlayerStopped();
                } else {
                    callback.onPlayerPause();
                }
            }
        }
    }
}
