package com.lordevio.ui.tools.record;

import android.net.Uri;

import com.lordevio.ui.edit.player.TrackSession;
import com.lordevio.ui.edit.player.property.TrackProperty;

import java.io.File;
import java.util.UUID;

/** A finished take becomes the panel's player, so it can be played back against the video. */
final class RecordTab implements Recorder.Listener {
    private final BottomRecordView view;

    RecordTab(BottomRecordView view) {
        this.view = view;
    }

    @Override
    public void onRecorded(File file, long durationMs) {
        TrackSession old = view.getController();
        if (old != null) {
            old.release();
        }
        Uri uri = Uri.fromFile(file);
        TrackProperty take = new TrackProperty(uri, file.getName(), 0f, 1f, 1f, true,
                0f, 0f, 1f, 0f, 1f, UUID.randomUUID().toString());
        view.setController(new TrackSession(view.getContext(), take));
    }
}
