/*
 * Strategy for filling a track row, so adapters can swap how their rows are bound.
 */
package com.lordevio.ui.audio.widget;

import com.lordevio.ui.audio.library.entries.AudioTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fills a track row: its player binding, its track and what a tap does. */
public interface TrackViewCallbacks {

    void bind(AudioTrackView view, AudioTrack track, PlayerBinding binding, Function1<? super AudioTrack, Unit> onClick);

    TrackViewCallbacks DEFAULT = (view, track, binding, onClick) -> {
        // The binding is set before the track, so the row already has it when the track arrives.
        view.setPlayerBinding(binding);
        view.setTrackItem(track);
        view.setOnTrackClickListener(onClick);
    };
}
