package com.lordevio.ui.edit.player;

import android.content.Context;
import android.net.Uri;

import com.lordevio.ui.edit.player.property.TrackProperty;

import com.google.android.exoplayer2.source.MediaSource;

import editor.video.motion.fast.slow.core.extensions.Media;
import editor.video.motion.fast.slow.view.player.ImplMediaSourceFactory;

/** Plays one audio track on its own, while its settings are changed. */
public class TrackSession extends PlayerController<Uri> {

    private final TrackProperty property;

    public TrackSession(Context context, TrackProperty property) {
        super(context);
        this.property = property;
        setSource(property.getUri());
    }

    public TrackProperty getProperty() {
        return property;
    }

    @Override
    protected MediaSource createMediaSource(Uri source) {
        return new ImplMediaSourceFactory(context, userAgent(), bandwidthMeter, source).createMediaSource();
    }

    @Override
    protected long sourceDurationMs(Uri source) {
        return Media.INSTANCE.duration(source);
    }
}
