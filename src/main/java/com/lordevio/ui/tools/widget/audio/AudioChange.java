package com.lordevio.ui.tools.widget.audio;

import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.player.property.TrackProperty;

/** The music tool's side of the tools screen. */
public final class AudioChange {

    private AudioChange() {
    }

    /** The tools screen: a track picked on the timeline, and the sheet's changes to it. */
    public interface AudioChangeListener extends com.lordevio.ui.tools.widget.audio.model.AudioChangeListener {

        void onAudioPropertySelected(Property<?> property);

        /** Stores the track's new timeline span (duration to clipDuration), clip start, volume and fades. */
        void updateTrackProperty(TrackProperty property, float duration, float clipDuration, float clipStart,
                float clipEnd, float cropStart, float cropEnd);

        @Override
        default void onTrackChanged(TrackProperty property, float start, float end, float clipStart, float volume,
                float fadeIn, float fadeOut) {
            updateTrackProperty(property, start, end, clipStart, volume, fadeIn, fadeOut);
        }
    }
}
