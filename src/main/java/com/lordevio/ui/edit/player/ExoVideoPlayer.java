/*
 * Plays a Uri through PlayerController, which calls createMediaSource when a source is set and
 * sourceDurationMs for the length until every window of the timeline has one.
 */
package com.lordevio.ui.edit.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

import editor.video.motion.fast.slow.core.extensions.Media;
import editor.video.motion.fast.slow.view.player.ImplMediaSourceFactory;

/** Plays one video, a collage cell's. */
public final class ExoVideoPlayer extends PlayerController<Uri> {

    public ExoVideoPlayer(Context context) {
        super(context);
    }

    @Override
    protected MediaSource createMediaSource(Uri source) {
        // Shares the controller's bandwidth meter, which also drives the player.
        return new ImplMediaSourceFactory(context, userAgent(), bandwidthMeter, source).createMediaSource();
    }

    @Override
    protected long sourceDurationMs(Uri source) {
        // getDuration uses this only while the timeline is unknown.
        return Media.INSTANCE.duration(source);
    }
}
