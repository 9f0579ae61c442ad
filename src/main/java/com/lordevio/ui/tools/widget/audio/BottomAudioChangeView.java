/*
 * Bottom sheet for editing one audio track. bind pauses and locks the shared player, opens a
 * session on the track, fills in the title, seeds the volume, fade and cut editors, and opens the
 * sheet. setState swaps the panel between the main tool list and one editor at a time.
 * navigateBack releases the active editor and then either returns to the main list or hides the
 * sheet. On close, any open editor is released, applyChanges compares the editors' values with the
 * session's track property and reports a difference to the listener, and the player is unlocked.
 */
package com.lordevio.ui.tools.widget.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.lordevio.ui.edit.player.EditPlayer;
import com.lordevio.ui.edit.player.PlayerEngine;
import com.lordevio.ui.edit.player.TrackSession;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.edit.widget.range.RangeUtils;
import com.lordevio.ui.tools.adjust.CommonSeekView;
import com.lordevio.ui.tools.widget.audio.model.AudioChangeListener;
import com.lordevio.ui.tools.widget.audio.model.AudioToolState;
import com.lordevio.ui.tools.widget.audio.cut.AudioCutView;
import com.lordevio.ui.tools.widget.audio.cut.CutAudioRangeView;
import com.lordevio.ui.tools.widget.audio.updown.UpDownRangeView;
import com.lordevio.ui.tools.widget.audio.updown.UpDownView;

import com.lordevio.ui.base.ViewExtensions;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class BottomAudioChangeView extends LazyBottomSheetView {

	private HashMap viewCache;
	/**
	 * Each child view is looked up by id once and kept in the map under the boxed id. A lookup
	 * that finds nothing stores null, so the same id is searched again on the next call.
	 */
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
	private AudioChangeListener listener;

	public final AudioChangeListener getListener() {
		return listener;
	}

	public final void setListener(AudioChangeListener listener) {
		this.listener = listener;
	}

	private TrackProperty track;

	public final TrackProperty getTrack() {
		return track;
	}

	/**
	 * Created by bind from the track and null until then. applyChanges reads its property and
	 * stopPlayback pauses it.
	 */
	private TrackSession session;

	@SuppressLint("SetTextI18n")
	public final void bind(final Context context, final TrackProperty track, final EditPlayer player) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(track, "track");
		Intrinsics.checkParameterIsNotNull(player, "player");
		this.player = player;
		// Locks the shared player while the sheet is open; VolumeView.release or closing the sheet unlocks it.
		player.setLocked(true);
		// The player is read back from the field and its engine, if present, is paused before a
		// session is made for this track.
		EditPlayer currentPlayer = this.player;
		if(currentPlayer != null) {
			PlayerEngine engine = currentPlayer.getEngine();
			if(engine != null) {
				engine.pause();
			}
		}
		session = new TrackSession(context, track);
		this.track = track;
		TextView titleView = (TextView) this.getChildView(vivi.video.camera.R.id.title);
		Intrinsics.checkExpressionValueIsNotNull(titleView, "title");
		// A track with a null name shows an empty title rather than failing.
		TrackProperty currentTrack = this.track;
		String title;
		if(currentTrack != null) {
			title = currentTrack.getName();
		} else {
			title = null;
		}
		if(title == null) {
			title = "";
		}
		titleView.setText(title);
		this.open();
		VolumeView volumeView = (VolumeView) this.getChildView(R.id.volumeView);
		currentTrack = this.track;
		// The track's clip end serves as the starting volume, and applyChanges compares the seek
		// value against that same field.
		volumeView.setVolume(currentTrack != null ? Float.valueOf(currentTrack.getClipEnd()) : (Float) null);
		// The fade range starts at the track's crop start and end, and applyChanges later compares
		// the range view's start and end values with those two fields.
		UpDownView upDownView = (UpDownView) this.getChildView(R.id.upDownView);
		currentTrack = this.track;
		if(currentTrack == null) {
			Intrinsics.throwNpe();
		}

		((UpDownRangeView) upDownView.findCachedView(R.id.trackUpDown)).setRange(currentTrack.getCropStart(), currentTrack.getCropEnd());
		AudioCutView cutView = (AudioCutView) this.getChildView(R.id.cutView);
		currentTrack = this.track;
		if(currentTrack == null) {
			Intrinsics.throwNpe();
		}

		cutView.bindTrack(currentTrack);
	}

	/**
	 * Pauses the session opened by bind; before bind there is no session and nothing happens.
	 */
	public final void stopPlayback() {
		TrackSession currentSession = this.session;
		if(currentSession != null) {
			currentSession.pause();
		}

	}

	// Notifies the listener when the edited values differ from the track's current ones.
	public final void applyChanges() {
		// Before bind the session is null, so property is null and nothing is reported, although
		// the volume is still read from the seek bar.
		TrackSession currentSession = this.session;
		TrackProperty property;
		if(currentSession != null) {
			property = currentSession.getProperty();
		} else {
			property = null;
		}

		float volume = ((CommonSeekView) ((VolumeView) this.getChildView(R.id.volumeView)).getChildView(R.id.volumeSeek)).getValue();
		if(property != null) {
			float start = property.getStart();
			float offset = property.getStart();
			// Both ends of the cut range are read from the cut view, and their difference scales
			// the source offset below.
			float cutEnd = RangeUtils.getEnd((CutAudioRangeView) ((AudioCutView) this.getChildView(R.id.cutView)).findCachedView(R.id.trackCut), 0, 1, (Object) null);
			float cutStart = RangeUtils.getStart((CutAudioRangeView) ((AudioCutView) this.getChildView(R.id.cutView)).findCachedView(R.id.trackCut), 0, 1, (Object) null);
			float cutLength = cutEnd - cutStart;
			// The end is clamped to 1.0. For example, with source offset 2, cut 0.2 to 0.5 (length
			// 0.3) and start 0.1, the end is 2 × 0.3 + 0.1 = 0.7, while a source offset of 4 gives
			// 1.3, which is clamped to 1.0.
			float end = Math.min(property.getSourceOffset() * cutLength + offset, 1.0F);
			float clipStart = RangeUtils.getStart((CutAudioRangeView) ((AudioCutView) this.getChildView(R.id.cutView)).findCachedView(R.id.trackCut), 0, 1, (Object) null);
			// If any one of these values differs from the property, a single callback carries all
			// of them. For example, a seek value of 0.5 against a clip end of 1.0 fires the
			// listener even if nothing else changed.
			if(start != property.getStart() || end != property.getEnd() || clipStart != property.getClipStart() || volume != property.getClipEnd() || ((UpDownRangeView) ((UpDownView) this.getChildView(R.id.upDownView)).findCachedView(R.id.trackUpDown)).getStartValue() != property.getCropStart() || ((UpDownRangeView) ((UpDownView) this.getChildView(R.id.upDownView)).findCachedView(R.id.trackUpDown)).getEndValue() != property.getCropEnd()) {
				AudioChangeListener changeListener = this.listener;
				// With no listener set, the differing values are computed but nobody is told.
				if(changeListener != null) {
					changeListener.onTrackChanged(property, start, end, clipStart, volume, ((UpDownRangeView) ((UpDownView) this.getChildView(R.id.upDownView)).findCachedView(R.id.trackUpDown)).getStartValue(), ((UpDownRangeView) ((UpDownView) this.getChildView(R.id.upDownView)).findCachedView(R.id.trackUpDown)).getEndValue());
				}
			}
		}

	}

	/**
	 * Releases whichever editor is active and switches to the main list, or hides the sheet when
	 * it is already at the main list. With apply true, applyChanges then runs whatever the prior
	 * state was.
	 */
	public final void navigateBack(boolean apply) {
		AudioToolState mainState = AudioToolState.MAIN;
		// Ordinal 0 is the main tool list; the others are the volume, fade and cut editors.
		switch(state.ordinal()) {
			case 0:
				this.hide();
				break;
			case 1:
				((VolumeView) this.getChildView(R.id.volumeView)).release();
				this.setState(mainState);
				break;
			case 2:
				((UpDownView) this.getChildView(R.id.upDownView)).release();
				this.setState(mainState);
				break;
			case 3:
				((AudioCutView) this.getChildView(R.id.cutView)).release();
				this.setState(mainState);
		}

		if(apply) {
			this.applyChanges();
		}

	}

	@Override
	public void onClosed() {
		super.onClosed();
		if(state != AudioToolState.MAIN) {
			navigateBack(false);
		}

		this.applyChanges();
		if(this.player != null) {
			this.player.setLocked(false);
		}
	}

	/**
	 * Every editor panel, the tool list and the delete button are hidden first, and then only the
	 * parts of the new state are shown. The done button is not in that first pass, so the main
	 * state hides it explicitly and each editor state shows it.
	 */
	public final void setState(AudioToolState newState) {
		Intrinsics.checkParameterIsNotNull(newState, "newState");
		String title;
		TextView titleView;
		state = newState;
		ViewExtensions.hide((VolumeView) this.getChildView(R.id.volumeView));
		ViewExtensions.hide((ConstraintLayout) this.getChildView(R.id.toolsChange));
		ViewExtensions.hide((UpDownView) this.getChildView(R.id.upDownView));
		ViewExtensions.hide((AudioCutView) this.getChildView(R.id.cutView));
		ViewExtensions.hide((ImageView) this.getChildView(R.id.delete));
		switch(state.ordinal()) {
			case 0:
				ViewExtensions.show((ConstraintLayout) this.getChildView(R.id.toolsChange));
				ViewExtensions.show((ImageView) this.getChildView(R.id.delete));
				ViewExtensions.hide((ImageView) this.getChildView(R.id.done));
				titleView = (TextView) this.getChildView(vivi.video.camera.R.id.title);
				Intrinsics.checkExpressionValueIsNotNull(titleView, "title");
				TrackProperty currentTrack = this.track;
				if(currentTrack != null) {
					title = currentTrack.getName();
				} else {
					title = null;
				}
				if(title == null) {
					title = "";
				}
				titleView.setText((CharSequence) title);
				break;
			case 1:
				VolumeView volumeView = (VolumeView) this.getChildView(R.id.volumeView);
				Context context = this.getContext();
				Intrinsics.checkExpressionValueIsNotNull(context, "context");
				// Each editor is bound to the track and player again on every entry, so bind must
				// have run first or these null checks throw.
				TrackProperty property = this.track;
				if(property == null) {
					Intrinsics.throwNpe();
				}

				EditPlayer editPlayer = this.player;
				if(editPlayer == null) {
					Intrinsics.throwNpe();
				}

				volumeView.bind(context, property, editPlayer);
				ViewExtensions.show((VolumeView) this.getChildView(R.id.volumeView));
				ViewExtensions.show((ImageView) this.getChildView(R.id.done));
				titleView = (TextView) this.getChildView(vivi.video.camera.R.id.title);
				Intrinsics.checkExpressionValueIsNotNull(titleView, "title");
				titleView.setText((CharSequence) "Громкость");
				break;
			case 2:
				UpDownView upDownView = (UpDownView) this.getChildView(R.id.upDownView);
				Context upDownContext = this.getContext();
				Intrinsics.checkExpressionValueIsNotNull(upDownContext, "context");
				TrackProperty upDownTrack = this.track;
				if(upDownTrack == null) {
					Intrinsics.throwNpe();
				}

				EditPlayer upDownPlayer = this.player;
				if(upDownPlayer == null) {
					Intrinsics.throwNpe();
				}

				upDownView.bindTrack(upDownContext, upDownTrack, upDownPlayer);
				ViewExtensions.show((UpDownView) this.getChildView(R.id.upDownView));
				ViewExtensions.show((ImageView) this.getChildView(R.id.done));
				titleView = (TextView) this.getChildView(vivi.video.camera.R.id.title);
				Intrinsics.checkExpressionValueIsNotNull(titleView, "title");
				titleView.setText((CharSequence) "Возникание");
				break;
			case 3:
				AudioCutView cutView = (AudioCutView) this.getChildView(R.id.cutView);
				Context cutContext = this.getContext();
				Intrinsics.checkExpressionValueIsNotNull(cutContext, "context");
				TrackProperty cutTrack = this.track;
				if(cutTrack == null) {
					Intrinsics.throwNpe();
				}

				EditPlayer cutPlayer = this.player;
				if(cutPlayer == null) {
					Intrinsics.throwNpe();
				}

				cutView.bindTrack(cutContext, cutTrack, cutPlayer);
				ViewExtensions.show((AudioCutView) this.getChildView(R.id.cutView));
				ViewExtensions.show((ImageView) this.getChildView(R.id.done));
				titleView = (TextView) this.getChildView(vivi.video.camera.R.id.title);
				Intrinsics.checkExpressionValueIsNotNull(titleView, "title");
				titleView.setText((CharSequence) "Обрезка");
		}

	}

	/**
	 * The layout is inflated before any getChildView call, since earlier lookups would find
	 * nothing. Each clickable view then gets an AudioClickListener built from this sheet and its
	 * own index, 0 to 5.
	 */
	public BottomAudioChangeView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		View.inflate(context, R.layout.layout_change_music, this);
		((LinearLayout) this.getChildView(R.id.volume)).setOnClickListener(new AudioClickListener(0, this));
		((LinearLayout) this.getChildView(R.id.upDown)).setOnClickListener(new AudioClickListener(1, this));
		((LinearLayout) this.getChildView(R.id.cut)).setOnClickListener(new AudioClickListener(2, this));
		((ImageView) this.getChildView(R.id.delete)).setOnClickListener(new AudioClickListener(3, this));
		((ImageView) this.getChildView(R.id.back)).setOnClickListener(new AudioClickListener(4, this));
		((ImageView) this.getChildView(R.id.done)).setOnClickListener(new AudioClickListener(5, this));
	}

	/**
	 * Starts at the main list; setState, navigateBack and onClosed all branch on this value.
	 */
	private AudioToolState state = AudioToolState.MAIN;

}
