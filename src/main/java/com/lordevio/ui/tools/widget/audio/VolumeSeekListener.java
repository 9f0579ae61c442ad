package com.lordevio.ui.tools.widget.audio;

import com.lordevio.ui.edit.player.TrackSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The volume slider: the preview plays at the volume the user drags to. */
final class VolumeSeekListener implements Function1<Float, Unit> {

    private final VolumeView view;

    VolumeSeekListener(VolumeView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(Float volume) {
        TrackSession session = view.getSession();
        if (session != null) {
            session.setVolume(volume);
            if (!session.isPlaying()) {
                session.play();
            }
        }
        return Unit.INSTANCE;
    }
}
