/*
 * Drives a single-track audio preview inside a layout. bindTrack pauses the edit player's engine,
 * opens a TrackSession for the track, registers this view for both its state and its progress
 * callbacks, and then starts it. Progress reaches subclasses through onPositionChanged, and
 * release undoes the registration. At most one session is held at a time.
 */
package com.lordevio.ui.tools.widget.audio.common;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordevio.ui.edit.player.EditPlayer;
import com.lordevio.ui.edit.player.PlaybackListener;
import com.lordevio.ui.edit.player.PlayerCallback;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.PlayerEngine;
import com.lordevio.ui.edit.player.PlayerState;
import com.lordevio.ui.edit.player.TrackSession;
import com.lordevio.ui.edit.player.property.TrackProperty;

/**
 * An editor of one audio track that previews it on a session of its own, the edit player paused,
 * and follows its playback position.
 */
public abstract class AudioTrackView extends ConstraintLayout implements PlayerCallback<Uri>, PlaybackListener.PlaybackCallback {

    /**
     * Null before the first bindTrack and after release; onSeeking and release check it before
     * use.
     */
    private TrackSession session;

    public AudioTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Plays the track from the start of a new session; a session bound before is released. */
    public void bindTrack(Context context, TrackProperty track, EditPlayer player) {
        // Releasing first removes this view from the old session's callbacks and frees that
        // session's player, so a rebind never leaves two sessions reporting here.
        release();
        PlayerEngine engine = player.getEngine();
        // An edit player without an engine is left as it is, and the preview still starts.
        if (engine != null) {
            engine.pause();
        }
        session = new TrackSession(context, track);
        // Both callbacks are added before play and are removed in release in the reverse order.
        session.addCallback(this);
        session.getPlaybackListener().addCallback(this);
        session.play();
    }

    /** The preview session, null when none is bound. */
    public PlayerController<Uri> getPlayer() {
        return session;
    }

    /** The preview played to progress (0..1 of the track). */
    public abstract void onPositionChanged(float position);

    @Override
    public void onPlaybackProgress(float progress) {
        // Progress arrives as 0..1 and is passed on unchanged; for example, 0.25 means a quarter
        // of the track.
        onPositionChanged(progress);
    }

    @Override
    public void onStateChanged(PlayerState state, Uri source, boolean playWhenReady) {
    }

    /** The user's drag over the track started or ended: the preview holds while it lasts. */
    public void onSeeking(boolean seeking) {
        if (session != null) {
            // Receives true while the drag lasts and false at its end; with no session bound the
            // call does nothing.
            session.setSeekEnabled(seeking);
        }
    }

    /** Stops the preview and frees its player. */
    public void release() {
        if (session != null) {
            session.getPlaybackListener().removeCallback(this);
            session.removeCallback(this);
            session.release();
            // Clearing the field makes a second release do nothing.
            session = null;
        }
    }
}
