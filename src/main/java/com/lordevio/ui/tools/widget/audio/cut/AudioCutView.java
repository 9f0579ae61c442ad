/*
 * Shows a cut range over an audio track and keeps playback inside it. bindTrack(context, track,
 * player) configures the inflated range view from the track, places its handles and turns drags
 * into player seeks. onPositionChanged then mirrors player progress onto the view and the time
 * label, and seeks back to the range start once progress leaves the range. All child lookups go
 * through findCachedView.
 */
package com.lordevio.ui.tools.widget.audio.cut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lordevio.ui.edit.player.EditPlayer;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.PlayerState;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.edit.widget.range.RangeUtils;
import com.lordevio.ui.tools.widget.audio.common.AudioTrackView;

import editor.video.motion.fast.slow.core.utils.DurationUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class AudioCutView extends AudioTrackView {

	/**
	 * Lazily created map from view id to the view found for it.
	 */
	private HashMap viewCache;

	public AudioCutView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		View.inflate(context, R.layout.layout_audio_cut, this);
	}

	@Override
	public void onStateChanged(PlayerState state, Uri uri, boolean video) {
		Intrinsics.checkParameterIsNotNull(state, "state");
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void bindTrack(Context context, TrackProperty track, EditPlayer player) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(track, "track");
		Intrinsics.checkParameterIsNotNull(player, "player");
		// The base binding runs first. The range view below then gets the track's URI, a maximum
		// length of scale divided by source offset, and a minimum of zero.
		super.bindTrack(context, track, player);

		((CutAudioRangeView) findCachedView(R.id.trackCut)).setSource(track.getUri());
		((CutAudioRangeView) findCachedView(R.id.trackCut)).setMaxLength(track.getScale() / track.getSourceOffset());
		((CutAudioRangeView) findCachedView(R.id.trackCut)).setMinLength(0f);

		((CutAudioRangeView) findCachedView(R.id.trackCut)).setListener(this);
		bindTrack(track);

		((CutAudioRangeView) findCachedView(R.id.trackCut)).setOnSeekListener(new Function1<Float, Unit>() {
			@Override
			public Unit invoke(Float aFloat) {
				// The dragged value goes to seekTo unchanged, and nothing happens while no player
				// is attached.
				float time = aFloat;

				PlayerController controller = getPlayer();
				if (controller != null) {
					controller.seekTo(time);
				}

				return Unit.INSTANCE;
			}
		});
	}

	/**
	 * Each id is looked up with findViewById once and cached. A null result is cached too, so get
	 * returns null again and the lookup repeats on every call.
	 */
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}

	public final void bindTrack(TrackProperty track) {
		Intrinsics.checkParameterIsNotNull(track, "track");
		RangeUtils.setStart((CutAudioRangeView) findCachedView(R.id.trackCut), track.getClipStart(), 0, 2, null);
		CutAudioRangeView x = (CutAudioRangeView) findCachedView(R.id.trackCut);
		// The start is read back from the view rather than reusing clipStart. The end is that
		// start plus the track length over the source offset, capped at 1: start 0.8, length 3 and
		// offset 10 give 0.8 + 0.3 = 1.1, so the end becomes 1.
		float h = RangeUtils.getStart((CutAudioRangeView) findCachedView(R.id.trackCut), 0, 1, null);
		RangeUtils.setEnd(x, Math.min(h + ((track.getEnd() - track.getStart()) / track.getSourceOffset()), 1f), 0, 2, null);
	}

	@Override
	public void onPositionChanged(float position) {
		PlayerController controller = getPlayer();

		if (controller != null) {
			// Progress read from the player, not the position argument, drives the view and the
			// range check. The 0.001 margin lets a position just short of the start still count as
			// inside.
			float position1 = controller.getProgress();
			((CutAudioRangeView) findCachedView(R.id.trackCut)).setProgress(controller.getProgress());
			((TextView) findCachedView(R.id.trackTime)).setText(DurationUtils.INSTANCE.getDuration(controller.getCurrentPosition()));
			// Jump back to the range start once playback leaves the selected range
			if ((position1 < RangeUtils.getStart((CutAudioRangeView) findCachedView(R.id.trackCut), 0, 1, null) - 0.001F)
					|| (position1 > RangeUtils.getEnd((CutAudioRangeView) findCachedView(R.id.trackCut), 0, 1, null))) {
				PlayerController controller2 = getPlayer();
				if (controller2 != null) {
					controller2.seekTo(RangeUtils.getStart((CutAudioRangeView) findCachedView(R.id.trackCut), 0, 1, null));
				}

			}

		}
	}

	@Override
	public void onError(Exception e) {

	}

}
