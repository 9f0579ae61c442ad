package com.lordevio.ui.edit.player;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

/** Plays a composite: its segments clipped and joined in order. */
public class PlayerEngine extends PlayerController<SourceComposite> {

    public PlayerEngine(Context context) {
        super(context);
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
