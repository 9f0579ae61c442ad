/*
 * Plays a single audio source given as a string, either a device file path or a url. The uri
 * helper turns that string into one Uri, which both the ExoPlayer media source and the
 * MediaMetadataRetriever duration lookup use, so both read the same location. getStatus reports
 * the current source with a playing flag.
 */
package com.lordevio.ui.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.lordevio.ui.edit.player.PlaybackStatus;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.PlayerState;

import java.io.File;

/** Plays one track by its url or file path: a library preview. */
public class AudioPlayerController extends PlayerController<String> {

    public AudioPlayerController(Context context) {
        super(context);
    }

    public PlaybackStatus<String> getStatus() {
        // Playing is true only while playback is on and the track has not ended, so a finished
        // preview reads as stopped.
        return new PlaybackStatus<>(getSource(), isPlaying() && getState() != PlayerState.ENDED);
    }

    @Override
    protected MediaSource createMediaSource(String source) {
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, userAgent(), bandwidthMeter))
                .createMediaSource(MediaItem.fromUri(uri(source)));
    }

    @Override
    protected long sourceDurationMs(String source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri(source));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration key holds milliseconds as text. A missing key, a source that cannot be
            // opened or text that does not parse all give 0.
            return duration != null ? Long.parseLong(duration) : 0L;
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // A bare path is a local file; anything else is a url
    private static Uri uri(String source) {
        // Example: /storage/music/a.mp3 becomes a file Uri, while a content or http string is
        // parsed as it stands.
        return source.startsWith("/") ? Uri.fromFile(new File(source)) : Uri.parse(source);
    }
}
