package com.lordevio.ui.edit.player;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vivi.video.camera.R;

/**
 * One ExoPlayer over a source of type T. Positions and durations run over the whole timeline, so
 * a source played as several windows (the segments of a composite) reads as one stream.
 */
public abstract class PlayerController<T> implements Player.EventListener {

    protected final Context context;
    protected final DefaultBandwidthMeter bandwidthMeter;
    private final SimpleExoPlayer player;
    private final PlaybackListener playbackListener = new PlaybackListener(this);
    private final List<PlayerCallback<T>> callbacks = new CopyOnWriteArrayList<>();
    private final Timeline.Window window = new Timeline.Window();
    private T source;
    /** A seek asked for before the timeline was known, done once it is. */
    private long pendingSeekMs = C.TIME_UNSET;
    private boolean seekEnabled;
    private boolean playAfterSeek;

    protected PlayerController(Context context) {
        this.context = context;
        this.bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        this.player = new SimpleExoPlayer.Builder(context).setBandwidthMeter(bandwidthMeter).build();
        player.addListener(this);
    }

    /** Builds what the player plays for a source. */
    protected abstract MediaSource createMediaSource(T source);

    /** The source's own length, for as long as the player has no timeline. */
    protected abstract long sourceDurationMs(T source);

    protected String userAgent() {
        return Util.getUserAgent(context, context.getString(R.string.app_name));
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public PlaybackListener getPlaybackListener() {
        return playbackListener;
    }

    public T getSource() {
        return source;
    }

    /** Prepares the source, paused at its start; null stops the player. */
    public void setSource(T source) {
        this.source = source;
        pendingSeekMs = C.TIME_UNSET;
        if (source == null) {
            player.stop();
            return;
        }
        player.setPlayWhenReady(false);
        player.setMediaSource(createMediaSource(source));
        player.prepare();
    }

    public void addCallback(PlayerCallback<T> callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(PlayerCallback<T> callback) {
        callbacks.remove(callback);
    }

    /** Plays from the start again once the end was reached. */
    public void play() {
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0, 0L);
        }
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public void stop() {
        pause();
        player.stop();
    }

    public void release() {
        playbackListener.setRunning(false);
        callbacks.clear();
        player.release();
    }

    /**
     * Seeking is on while the user drags over what plays: playback holds so the position stays
     * where the user puts it, and goes on when seeking is turned off if it was playing before.
     */
    public void setSeekEnabled(boolean enabled) {
        if (enabled == seekEnabled) {
            return;
        }
        seekEnabled = enabled;
        if (enabled) {
            playAfterSeek = isPlaying();
            pause();
        } else if (playAfterSeek) {
            playAfterSeek = false;
            play();
        }
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public boolean isReady() {
        return player.getPlaybackState() == Player.STATE_READY;
    }

    public PlayerState getState() {
        return state(player.getPlaybackState());
    }

    public float getVolume() {
        return player.getVolume();
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /** Length of the whole timeline in ms; before it is known, the source's own length. */
    public long getDuration() {
        Timeline timeline = player.getCurrentTimeline();
        if (!isKnown(timeline)) {
            return source != null ? sourceDurationMs(source) : 0L;
        }
        long total = 0L;
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            total += timeline.getWindow(i, window).getDurationMs();
        }
        return total;
    }

    /** Position in ms from the start of the whole timeline. */
    public long getCurrentPosition() {
        if (pendingSeekMs != C.TIME_UNSET) {
            return pendingSeekMs;
        }
        Timeline timeline = player.getCurrentTimeline();
        long position = player.getCurrentPosition();
        if (!isKnown(timeline)) {
            return position;
        }
        long before = 0L;
        int current = player.getCurrentWindowIndex();
        for (int i = 0; i < current; i++) {
            before += timeline.getWindow(i, window).getDurationMs();
        }
        // The clock may run a few ms past a window's end before it is left.
        return before + Math.min(position, timeline.getWindow(current, window).getDurationMs());
    }

    /** Position as a fraction of the duration, 0 while the duration is unknown. */
    public float getProgress() {
        long duration = getDuration();
        return duration > 0 ? Math.min(1f, getCurrentPosition() / (float) duration) : 0f;
    }

    /** Seeks to a fraction of the whole timeline, clamped to 0..1. */
    public void seekTo(float fraction) {
        float clamped = Math.max(0f, Math.min(1f, fraction));
        seekToPosition((long) (getDuration() * clamped));
    }

    /** Seeks to a position in ms of the whole timeline: the window that holds it, at its offset. */
    public void seekToPosition(long positionMs) {
        Timeline timeline = player.getCurrentTimeline();
        if (!isKnown(timeline)) {
            pendingSeekMs = Math.max(0L, positionMs);
            return;
        }
        long start = 0L;
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            timeline.getWindow(i, window);
            long end = start + window.getDurationMs();
            if (positionMs < end || i == timeline.getWindowCount() - 1) {
                player.seekTo(i, Math.max(0L, Math.min(positionMs - start, window.getDurationMs())));
                return;
            }
            start = end;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        if (isKnown(timeline) && pendingSeekMs != C.TIME_UNSET) {
            long positionMs = pendingSeekMs;
            pendingSeekMs = C.TIME_UNSET;
            seekToPosition(positionMs);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        playbackListener.setRunning(playWhenReady && playbackState == Player.STATE_READY);
        PlayerState state = state(playbackState);
        for (PlayerCallback<T> callback : callbacks) {
            callback.onStateChanged(state, source, playWhenReady);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        playbackListener.setRunning(false);
        for (PlayerCallback<T> callback : callbacks) {
            callback.onError(error);
        }
    }

    /** Whether the timeline holds windows and the length of each. */
    private boolean isKnown(Timeline timeline) {
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            if (timeline.getWindow(i, window).durationUs == C.TIME_UNSET) {
                return false;
            }
        }
        return !timeline.isEmpty();
    }

    private static PlayerState state(int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                return PlayerState.READY;
            case Player.STATE_BUFFERING:
                return PlayerState.BUFFERING;
            case Player.STATE_ENDED:
                return PlayerState.ENDED;
            default:
                return PlayerState.IDLE;
        }
    }
}
