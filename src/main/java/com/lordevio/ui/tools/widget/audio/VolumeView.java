/*
 * Volume editor panel made of a seek bar, whose value BottomAudioChangeView reads when applying
 * changes, and a player session held while the panel is open. bind locks and pauses the shared
 * player and opens a session on the track with this view as its callback. release undoes those
 * steps in turn.
 */
package com.lordevio.ui.tools.widget.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordevio.ui.edit.player.EditPlayer;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.PlayerEngine;
import com.lordevio.ui.edit.player.TrackSession;
import com.lordevio.ui.edit.player.PlayerCallback;
import com.lordevio.ui.edit.player.PlayerState;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.tools.adjust.CommonSeekView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class VolumeView extends ConstraintLayout implements PlayerCallback {

	private HashMap viewCache;

	public View getChildView(int id) {
		if(viewCache == null)
			viewCache = new HashMap();
		View view = (View) viewCache.get(id);
		if(view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}


	private EditPlayer player;

	/**
	 * Each step checks for null, so calling this before bind does nothing, and a second call only
	 * unlocks the player again.
	 */
	public final void release() {
		EditPlayer currentPlayer = this.player;
		if(currentPlayer != null) {
			currentPlayer.setLocked(false);
		}

		PlayerController controller = (PlayerController) this.session;
		if(controller != null) {
			controller.stop();
		}

		controller = (PlayerController) this.session;
		if(controller != null) {
			controller.removeCallback((PlayerCallback) this);
		}

		// Clearing the session makes a later release skip both stop and callback removal.
		this.session = (TrackSession) null;
	}

	private TrackSession session;

	public final TrackSession getSession() {
		return this.session;
	}

	@SuppressLint("SetTextI18n")
	public final void bind(Context context, TrackProperty track, EditPlayer player) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(track, "track");
		Intrinsics.checkParameterIsNotNull(player, "player");
		this.player = player;
		player.setLocked(true);
		PlayerEngine engine = player.getEngine();
		if(engine != null) {
			engine.pause();
		}

		this.session = new TrackSession(context, track);
		TrackSession createdSession = this.session;
		if(createdSession != null) {
			createdSession.addCallback((PlayerCallback) this);
		}
	}

	/**
	 * Full volume, 1.0, set in the constructor; it is the fallback when setVolume gets null.
	 */
	private float defaultVolume;

	/**
	 * A null volume falls back to defaultVolume, so setVolume(null) puts the seek bar at 1.0.
	 */
	public final void setVolume(Float volume) {
		((CommonSeekView) this.getChildView(R.id.volumeSeek)).setValue(volume != null ? (float) volume.floatValue() : this.defaultVolume);
	}

	@Override
	public void onStateChanged(PlayerState state, Object data, boolean force) {
		Intrinsics.checkParameterIsNotNull(state, "state");
	}

	@Override
	public void onError(Exception error) {
	}

	/**
	 * defaultVolume is set before the seek bar receives it, and the change listener is attached
	 * afterwards. The initial value is therefore set with no VolumeSeekListener in place.
	 */
	public VolumeView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.defaultVolume = 1.0F;
		View.inflate(context, R.layout.layout_change_music_volume, this);
		((CommonSeekView) this.getChildView(R.id.volumeSeek)).setValue(this.defaultVolume);
		((CommonSeekView) this.getChildView(R.id.volumeSeek)).setOnValueChangeListener(new VolumeSeekListener(this));
	}
}
