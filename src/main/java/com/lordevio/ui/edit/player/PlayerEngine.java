package com.lordevio.ui.edit.player;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

/** Plays a composite: its segments clipped and joined in order. */
public class PlayerEngine extends PlayerController<SourceComposite> {

    private final TrackMix tracks;

    public PlayerEngine(Context context) {
        super(context);
        tracks = new TrackMix(context);
    }

    /** The music tracks played with the video. */
    public TrackMix getTracks() {
        return tracks;
    }

    /** A track's range or cut changed: each starts again from its new place. */
    public void updateTracks() {
        tracks.pause();
    }

    @Override
    public void pause() {
        super.pause();
        tracks.pause();
    }

    @Override
    public void release() {
        tracks.release();
        super.release();
    }

    @Override
    protected MediaSource createMediaSource(SourceComposite source) {
        return source.createMediaSource(context, userAgent(), bandwidthMeter);
    }

    @Override
    protected long sourceDurationMs(SourceComposite source) {
        return source.getTotalDurationMs();
    }

    public boolean isMute() {
        return getVolume() == 0f;
    }

    public void setMute(boolean mute) {
        setVolume(mute ? 0f : 1f);
    }
}
