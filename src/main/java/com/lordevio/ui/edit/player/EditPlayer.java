/*
 * Wraps a PlayerEngine shown on the layout's EPlayerView surface and keeps a play button's
 * visibility in step through a callback registered for the view's whole life. Taps on the view or
 * on the button go through togglePlayback, which honours the lock and tells the playback listener.
 * The screen's own state listener is kept apart from the internal one, so replacing it never
 * removes the button updates.
 */
package com.lordevio.ui.edit.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lordevio.core.filter.EPlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vivi.video.camera.R;

/**
 * The edit screens' player: a composite played on a GL surface, with a play button that shows
 * while paused. A tap on the view or the button plays or pauses.
 */
public class EditPlayer extends FrameLayout {

    private final PlayerEngine player;
    private View playButton;
    private PlayerCallback<SourceComposite> listener;
    private Function0<Unit> playbackListener;
    private Function0<Unit> onPlaybackEndAction;
    /**
     * Read only by togglePlayback, so pause, pausePreview and direct engine calls still work while
     * locked.
     */
    private boolean locked;

    /**
     * Added once in the constructor and never removed, so the button follows every state change
     * and error, and the end action runs on ENDED.
     */
    private final PlayerCallback<SourceComposite> buttonState = new PlayerCallback<SourceComposite>() {
        @Override
        public void onStateChanged(PlayerState state, SourceComposite source, boolean playWhenReady) {
            updatePlayButton();
            if (state == PlayerState.ENDED && onPlaybackEndAction != null) {
                onPlaybackEndAction.invoke();
            }
        }

        @Override
        public void onError(Exception error) {
            updatePlayButton();
        }
    };

    public EditPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated before the surface lookup, because the surface comes from this layout.
        inflate(context, R.layout.layout_edit_player, this);
        player = new PlayerEngine(context);
        ((EPlayerView) findViewById(R.id.surface)).setPlayer(player.getPlayer());
        player.addCallback(buttonState);
        setOnClickListener(v -> togglePlayback());
    }

    public PlayerEngine getPlayer() {
        return player;
    }

    public PlayerEngine getEngine() {
        return player;
    }

    /** While locked, taps on the view and its play button neither play nor pause. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Runs when the composite has played to its end. */
    public void setOnPlaybackEndAction(Function0<Unit> onPlaybackEndAction) {
        this.onPlaybackEndAction = onPlaybackEndAction;
    }

    public void bindSource(SourceComposite sourceComposite) {
        player.setSource(sourceComposite);
    }

    public void setPlayButton(View button) {
        playButton = button;
        button.setOnClickListener(v -> togglePlayback());
        // Set at once from the current state, so a button added during playback starts out right.
        updatePlayButton();
    }

    /** The one state listener of the screen; a new one replaces the last. */
    public void setListener(PlayerCallback<SourceComposite> listener) {
        // The old listener is removed from the engine before the new one is added, so listeners
        // never stack; passing null just clears it.
        if (this.listener != null) {
            player.removeCallback(this.listener);
        }
        this.listener = listener;
        if (listener != null) {
            player.addCallback(listener);
        }
    }

    /** Runs each time the user plays or pauses. */
    public void setPlaybackListener(Function0<Unit> playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void togglePlayback() {
        if (locked) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        // The button is updated at once instead of waiting for the engine's state callback.
        updatePlayButton();
        if (playbackListener != null) {
            playbackListener.invoke();
        }
    }

    public void pause() {
        player.pause();
        ((EPlayerView) findViewById(R.id.surface)).onPause();
        updatePlayButton();
    }

    /** Pauses playback; the surface stays live. */
    public void pausePreview() {
        player.pause();
        updatePlayButton();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void resume() {
        onResume2();
    }

    /** Back on screen: paused where it was, the position told once. */
    public void onResume2() {
        updatePlayButton();
        // Only the button and the progress are refreshed; the engine is not told to play.
        player.getPlaybackListener().notifyProgress();
    }

    public void release() {
        player.release();
    }

    private void updatePlayButton() {
        if (playButton != null) {
            // Hidden only while playing and not at the end. Example: paused gives VISIBLE, playing
            // mid-clip gives INVISIBLE, and ended gives VISIBLE.
            playButton.setVisibility(player.isPlaying() && player.getState() != PlayerState.ENDED ? INVISIBLE : VISIBLE);
        }
    }
}
