package com.lordevio.ui.edit.player;

import android.content.Context;

import com.lordevio.ui.edit.player.property.TrackProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The music tracks of the tools screen, played with the video: a track sounds while the video is
 * inside its range, from the place in its file that the processing mixes there.
 */
public final class TrackMix {

    private final Context context;
    private final List<TrackSession> sessions = new ArrayList<>();

    TrackMix(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return !sessions.isEmpty();
    }

    /** One session a track; the sessions of the last list are released. */
    public void setTracks(List<TrackProperty> tracks) {
        release();
        for (TrackProperty track : tracks) {
            sessions.add(new TrackSession(context, track));
        }
    }

    /** Plays the tracks whose range holds the video's fraction and pauses the others. */
    public void sync(float fraction, PlayerEngine video) {
        for (TrackSession session : sessions) {
            TrackProperty track = session.getProperty();
            if (video.isPlaying() && track.isInRange(fraction)) {
                if (!session.isPlaying()) {
                    long offset = (long) (session.getDuration() * track.getClipStart());
                    session.seekToPosition(offset + (long) ((fraction - track.getStart()) * video.getDuration()));
                    session.play();
                }
            } else if (session.isPlaying()) {
                session.pause();
            }
        }
    }

    /** Pauses every track; the next sync starts each from its place again. */
    public void pause() {
        for (TrackSession session : sessions) {
            session.pause();
        }
    }

    public void release() {
        for (TrackSession session : sessions) {
            session.release();
        }
        sessions.clear();
    }
}
