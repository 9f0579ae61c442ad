/*
 * A single click listener class serves every button of BottomRecordView, chosen by the index given
 * at construction; an unknown index does nothing. The state is read from the RecordButton on each
 * click, so its current state decides what a click on the record/play button does. All recording
 * and playback calls go through static helpers on BottomRecordView.
 */
package com.lordevio.ui.tools.record;

import android.net.Uri;
import android.view.View;

import com.lordevio.ui.tools.record.timeline.RecordTimeline;
import com.lordevio.ui.tools.record.timeline.TimelineScrollView;

import java.io.File;

import vivi.video.camera.R;

/**
 * The record panel's buttons, by index: 0 close, 1 delete the take, 2 record, stop, play or
 * pause, 3 cut the take at the timeline's position, 4 done (the take goes to the listener).
 */
final class ClickListeners implements View.OnClickListener {
    private final int which;
    private final BottomRecordView view;

    ClickListeners(int which, BottomRecordView view) {
        this.which = which;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 0:
                view.hide();
                return;
            case 1:
                BottomRecordView.access$resetRecording(view);
                return;
            case 2:
                toggle();
                return;
            case 3:
                // Cutting works only in PLAY_READY, when a finished take is not playing; in any
                // other state the click is ignored.
                if (state() == RecordState.PLAY_READY) {
                    // A timeline at its start reads as 1: nothing is cut.
                    float fraction = ((TimelineScrollView) view.findCachedViewById(R.id.timelineScroll)).getScrollFraction();
                    ((RecordTimeline) view.findCachedViewById(R.id.timeline)).scaleBy(fraction);
                }
                return;
            case 4:
                done();
                return;
            default:
        }
    }

    private RecordState state() {
        return ((RecordButton) view.findCachedViewById(R.id.recordPlay)).getState();
    }

    private void toggle() {
        // One click advances one step, so the button's icon and the action always agree with the
        // stored state.
        switch (state()) {
            case RECORD_READY:
                BottomRecordView.startRecording(view);
                return;
            case RECORDING:
                BottomRecordView.access$stopRecording(view, false);
                return;
            case PLAY_READY:
                BottomRecordView.resumePlayback(view);
                return;
            case PLAYING:
                BottomRecordView.access$pausePlayback(view);
                return;
            default:
        }
    }

    /** The take, as long as the timeline shows it, from where the video stood; the panel closes. */
    private void done() {
        // A take still recording is stopped first, so keep() is only called once recording has
        // ended.
        if (state() == RecordState.RECORDING) {
            BottomRecordView.access$stopRecording(view, false);
        }
        // Called whatever the state, even when nothing is playing.
        BottomRecordView.access$pausePlayback(view);
        // keep() may return null; then the listener is not called, but the panel still closes.
        File take = BottomRecordView.access$getRecorder$p(view).keep();
        RecordListener listener = view.getListener();
        if (take != null && listener != null) {
            // The reported length is the timeline's progress, not a value read from the file.
            float duration = ((RecordTimeline) view.findCachedViewById(R.id.timeline)).getProgress();
            listener.onRecordAudio(Uri.fromFile(take), duration, view.getStartPosition());
        }
        view.hide();
    }
}
