package com.lordevio.ui.tools.widget.audio.model;

import com.lordevio.ui.edit.player.property.TrackProperty;

/** Hears what the music sheet did to its track. */
public interface AudioChangeListener {

    /**
     * The track's new values: start and end on the timeline, where it starts in its source (clip
     * start), its volume, where its fade-in ends and where its fade-out starts (fractions of it).
     */
    void onTrackChanged(TrackProperty property, float start, float end, float clipStart, float volume,
            float fadeIn, float fadeOut);

    /** The track was deleted. */
    void onTrackPropertyRemoved(TrackProperty property);
}
