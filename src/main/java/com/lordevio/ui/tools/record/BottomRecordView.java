/*
 * Drives a bottom sheet panel that records audio while the editor's video player supplies the
 * timeline position. attachPlayer pauses the editor engine, installs an end-of-playback action and
 * a playback callback, captures the start position and duration, then opens the sheet. onOpened
 * creates a fresh Recorder and resets the panel, and onClosed undoes the registrations and
 * disposes the Rx subscription. The RecordButton state gates every action. startRecording moves to
 * RECORDING, stopRecording leaves RECORDING for PLAY_READY, resumePlayback moves to PLAYING,
 * pausePlayback returns PLAYING to PLAY_READY, and resetRecording returns to RECORD_READY. While
 * PLAYING, the controller's progress fraction drives the timeline scroll and the elapsed-time
 * label.
 */
package com.lordevio.ui.tools.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.lordevio.ui.edit.player.EditPlayer;
import com.lordevio.ui.edit.player.PlaybackListener;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.PlayerEngine;
import com.lordevio.ui.edit.player.TrackSession;
import com.lordevio.ui.edit.player.PlayerCallback;
import com.lordevio.ui.edit.player.PlayerState;
import com.lordevio.ui.tools.record.timeline.RecordTimeline;
import com.lordevio.ui.tools.record.timeline.TimelineScrollView;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDefer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

public final class BottomRecordView extends LazyBottomSheetView implements PlayerCallback, PlaybackListener.PlaybackCallback {
    /**
     * Playback session for the recorded track. It is set from outside, and resetRecording releases
     * it and nulls it.
     */
    private TrackSession controller;
    private long duration;
    private RecordListener listener;
    private Disposable disposable;
    /**
     * Editor engine position read in attachPlayer, in the same unit as duration. seekTo offsets
     * from it, and resetRecording seeks the editor back to it.
     */
    private long startPosition;
    /**
     * Created anew in each onOpened. Any access before that throws through
     * throwUninitializedPropertyAccessException.
     */
    private Recorder recorder;
    /**
     * Lazily created map from view id to view, filled by findCachedViewById.
     */
    private HashMap viewCache;
    private EditPlayer videoPlayer;

    public static final Recorder access$getRecorder$p(BottomRecordView view) {
        Recorder obj = view.recorder;
        if (obj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recorder");
            throw null;
        }
        return obj;
    }

    public BottomRecordView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout must be inflated before the findCachedViewById calls below, or they find
        // nothing.
        View.inflate(context, R.layout.layout_panel_record, this);
        ((RecordButton) findCachedViewById(R.id.recordPlay)).setStateListener(new BottomRecordView_recorder(this));
        ((ImageView) findCachedViewById(R.id.close)).setOnClickListener(new ClickListeners(0, this));
        ((ImageView) findCachedViewById(R.id.delete)).setOnClickListener(new ClickListeners(1, this));
        ((RecordButton) findCachedViewById(R.id.recordPlay)).setOnClickListener(new ClickListeners(2, this));
        ((ImageView) findCachedViewById(R.id.cut)).setOnClickListener(new ClickListeners(3, this));
        ((ImageView) findCachedViewById(R.id.done)).setOnClickListener(new ClickListeners(4, this));
        ((TimelineScrollView) findCachedViewById(R.id.timelineScroll)).setOnScrollFractionListener(new TimelineListener(this));
    }

    public static final void startObserving(BottomRecordView view) {
        if (view == null) {
            throw null;
        }
        RecordSupplier supplier = RecordSupplier.INSTANCE;
        ObjectHelper.requireNonNull(supplier, "supplier is null");
        // The supplier runs on the io scheduler and its results arrive on the main thread. The
        // Disposable is kept so onClosed can cancel the subscription.
        view.disposable = new ObservableDefer<>(supplier).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClickListeners4<>(view), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public final RecordListener getListener() {
        return this.listener;
    }

    public final void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public final TrackSession getController() {
        return this.controller;
    }

    public final void setController(TrackSession trackSession) {
        this.controller = trackSession;
    }

    public final EditPlayer getVideoPlayer() {
        return this.videoPlayer;
    }

    public final long getStartPosition() {
        return this.startPosition;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final Disposable getDisposable() {
        return this.disposable;
    }

    @SuppressLint({"SetTextI18n"})
    public final void attachPlayer(Context context, EditPlayer editPlayer) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(editPlayer, "videoPlayer");
        this.videoPlayer = editPlayer;
        PlayerEngine iPlayerEngine = editPlayer.getEngine();
        // The editor engine is paused before its current position is read below, so startPosition
        // reflects where playback stopped.
        if (iPlayerEngine != null) {
            iPlayerEngine.pause();
        }
        EditPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            // Runs when playback of the edited video ends while this panel is attached
            final class OnPlaybackEndAction extends Lambda<Unit> implements Function0<Unit> {
                OnPlaybackEndAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    // Mask 1 makes autoStopped true, so the listener gets no onPlaybackPaused call
                    // when the video reaches its end during recording.
                    BottomRecordView.stopRecording$default(BottomRecordView.this, false, 1);
                    EditPlayer player = BottomRecordView.this.getVideoPlayer();
                    if (player != null) {
                        PlayerEngine engine = player.getEngine();
                        if (engine != null) {
                            engine.pause();
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
            videoPlayer.setOnPlaybackEndAction(new OnPlaybackEndAction());
        }
        EditPlayer videoPlayer2 = getVideoPlayer();
        if (videoPlayer2 != null) {
            iPlayerEngine = videoPlayer2.getEngine();
            if (iPlayerEngine != null) {
                PlaybackListener playbackListener = iPlayerEngine.getPlaybackListener();
                if (playbackListener != null) {
                    // Registers this panel for the editor engine's playback callbacks; onClosed
                    // removes it with the matching call.
                    playbackListener.addCallback(this);
                }
            }
        }
        EditPlayer startPlayer = getVideoPlayer();
        PlayerEngine startEngine;
        // Falls back to 0 when no player or engine is available, and duration does the same.
        this.startPosition = (startPlayer != null && (startEngine = startPlayer.getEngine()) != null) ? startEngine.getCurrentPosition() : 0L;
        EditPlayer durationPlayer = getVideoPlayer();
        long durationMs = 0L;
        if (durationPlayer != null) {
            PlayerEngine durationEngine = durationPlayer.getEngine();
            if (durationEngine != null) {
                durationMs = durationEngine.getDuration();
            }
        }
        this.duration = durationMs;
        open();
    }

    @Override
    public void onClosed() {
        super.onClosed();
        // resetRecording runs first so the editor seeks back to startPosition and the recorder is
        // cleared. It throws if onOpened never created a recorder.
        resetRecording();
        EditPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            PlayerEngine it = videoPlayer.getEngine();
            if (it != null) {
                it.pause();
            }
        }
        EditPlayer videoPlayer2 = getVideoPlayer();
        if (videoPlayer2 != null) {
            // Clears the end action installed in attachPlayer, so a later end of playback no
            // longer calls back into this closed panel.
            videoPlayer2.setOnPlaybackEndAction(null);
        }
        PlayerController controller2 = getController();
        if (controller2 != null) {
            controller2.removeCallback(this);
        }
        EditPlayer videoPlayer3 = getVideoPlayer();
        if (videoPlayer3 != null) {
            PlayerEngine engine = videoPlayer3.getEngine();
            if (engine != null) {
                PlaybackListener playbackListener = engine.getPlaybackListener();
                if (playbackListener != null) {
                    playbackListener.removeCallback(this);
                }
            }
        }
        Disposable disposable2 = getDisposable();
        if (disposable2 != null) {
            // Cancels the subscription started in startObserving, if one exists.
            disposable2.dispose();
        }
    }

    @Override
    public void onOpened() {
        super.onOpened();
        // A new recorder per opening means nothing recorded in an earlier session carries over.
        Recorder iRecorder = new Recorder();
        this.recorder = iRecorder;
        iRecorder.setListener(new RecordTab(this));
        resetRecording();
    }

    @Override
    public void onPlaybackProgress(float velocity) {
        // Updates only while the recorded track is actually playing. In any other state the
        // callback is ignored.
        if (getController() != null && ((RecordButton) findCachedViewById(R.id.recordPlay)).getState() == RecordState.PLAYING) {
            PlayerController controller3 = getController();
            if (controller3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            float progress = controller3.getProgress();
            ((TimelineScrollView) findCachedViewById(R.id.timelineScroll)).setScrollFraction(progress);
            // A progress of 1.0 or more means the track reached its end, so playback is paused and
            // the button returns to PLAY_READY.
            if (progress >= 1.0f) {
                PlayerController controller2 = getController();
                if (controller2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (controller2.isPlaying()) {
                    pausePlayback();
                }
            }
            TextView textView = (TextView) findCachedViewById(R.id.trackTime);
            Intrinsics.checkExpressionValueIsNotNull(textView, "trackTime");
            // The timeline's getProgress value is scaled by the fraction. For example, a value of
            // 8000 at fraction 0.25 shows 2000.
            textView.setText(editor.video.motion.fast.slow.core.utils.DurationUtils.INSTANCE.getDuration((long) (((float) ((RecordTimeline) findCachedViewById(R.id.timeline)).getProgress()) * progress)));
        }
    }

    /**
     * Moves both players to the same point. The controller takes the fraction directly, while the
     * editor engine takes startPosition plus the scaled offset, divided by duration. For example,
     * with startPosition 10000, timeline value 8000, progress 0.5 and duration 60000, the offset
     * is 4000 and the engine seeks to 14000 / 60000, about 0.233.
     */
    public static final void seekTo(BottomRecordView view, float progress) {
        PlayerController controller2 = view.controller;
        if (controller2 != null) {
            controller2.seekTo(progress);
        }
        long positionMs = (long) (((float) ((RecordTimeline) view.findCachedViewById(R.id.timeline)).getProgress()) * progress);
        EditPlayer videoPlayer2 = view.videoPlayer;
        if (videoPlayer2 != null) {
            PlayerEngine iPlayerEngine = videoPlayer2.getEngine();
            if (iPlayerEngine != null) {
                iPlayerEngine.seekTo(((float) (view.startPosition + positionMs)) / ((float) view.duration));
            }
        }
        TextView textView = (TextView) view.findCachedViewById(R.id.trackTime);
        Intrinsics.checkExpressionValueIsNotNull(textView, "trackTime");
        textView.setText(editor.video.motion.fast.slow.core.utils.DurationUtils.INSTANCE.getDuration(positionMs));
    }

    public static final void access$pausePlayback(BottomRecordView view) {
        view.pausePlayback();
    }

    /**
     * Does nothing unless the button shows PLAYING, so repeated calls from the progress and state
     * callbacks are harmless.
     */
    private final void pausePlayback() {
        if (((RecordButton) findCachedViewById(R.id.recordPlay)).getState() == RecordState.PLAYING) {
            ((TimelineScrollView) findCachedViewById(R.id.timelineScroll)).setNotifyEnabled(true);
            RecordListener recordListener = this.listener;
            if (recordListener != null) {
                recordListener.onPlaybackPaused();
            }
            ((RecordButton) findCachedViewById(R.id.recordPlay)).setState(RecordState.PLAY_READY);
            PlayerController playerController = this.controller;
            if (playerController != null) {
                playerController.pause();
            }
            EditPlayer editPlayer = this.videoPlayer;
            if (editPlayer != null) {
                PlayerEngine engine = editPlayer.getEngine();
                if (engine != null) {
                    engine.pause();
                }
            }
        }
    }

    public static final void access$resetRecording(BottomRecordView view) {
        view.resetRecording();
    }

    /**
     * Returns the panel to its initial state. The button goes to RECORD_READY, the track
     * controller is released and dropped, the editor is moved back to startPosition, and the
     * recorder, both timeline views and the time label are cleared.
     */
    private final void resetRecording() {
        ((RecordButton) findCachedViewById(R.id.recordPlay)).setState(RecordState.RECORD_READY);
        PlayerController playerController = this.controller;
        if (playerController != null) {
            playerController.release();
        }
        this.controller = null;
        EditPlayer editPlayer = this.videoPlayer;
        if (editPlayer != null) {
            PlayerEngine engine = editPlayer.getEngine();
            if (engine != null) {
                engine.seekToPosition(this.startPosition);
            }
        }
        Recorder iRecorder = this.recorder;
        if (iRecorder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recorder");
            throw null;
        }
        iRecorder.reset();
        ((TimelineScrollView) findCachedViewById(R.id.timelineScroll)).reset();
        ((RecordTimeline) findCachedViewById(R.id.timeline)).reset();
        TextView textView = (TextView) findCachedViewById(R.id.trackTime);
        Intrinsics.checkExpressionValueIsNotNull(textView, "trackTime");
        textView.setText(editor.video.motion.fast.slow.core.utils.DurationUtils.INSTANCE.getDuration(0L));
    }

    /**
     * Called with the recorder already created in onOpened. Scroll notifications are switched off
     * so timeline movement during recording is not reported back as a seek.
     */
    public static final void startRecording(BottomRecordView view) {
        RecordListener recordListener = view.listener;
        if (recordListener != null) {
            recordListener.onPlaybackStarted();
        }
        Recorder iRecorder = view.recorder;
        if (iRecorder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recorder");
            throw null;
        }
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        iRecorder.start(context);
        ((TimelineScrollView) view.findCachedViewById(R.id.timelineScroll)).setNotifyEnabled(false);
        ((RecordButton) view.findCachedViewById(R.id.recordPlay)).setState(RecordState.RECORDING);
    }

    @Override
    public void onStateChanged(PlayerState state, Object source, boolean playWhenReady) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        // Only a natural end with playWhenReady set triggers a pause. pausePlayback itself still
        // requires the PLAYING state.
        if (state == PlayerState.ENDED && playWhenReady) {
            pausePlayback();
        }
    }

    /**
     * With no controller, the user sees a long toast and the panel resets. With progress already
     * at 1.0 or more, nothing changes and the button keeps its state.
     */
    public static final void resumePlayback(BottomRecordView view) {
        PlayerController playerController = view.controller;
        if (playerController == null) {
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_LONG).show();
            view.resetRecording();
        } else if (!(playerController.getProgress() >= 1.0f)) {
            ((RecordButton) view.findCachedViewById(R.id.recordPlay)).setState(RecordState.PLAYING);
            ((TimelineScrollView) view.findCachedViewById(R.id.timelineScroll)).setNotifyEnabled(false);
            RecordListener recordListener = view.listener;
            if (recordListener != null) {
                recordListener.onPlaybackStarted();
            }
            PlayerController controller = view.controller;
            if (controller != null) {
                controller.play();
            }
        }
    }

    public static final void access$stopRecording(BottomRecordView view, boolean autoStopped) {
        view.stopRecording(autoStopped);
    }

    private final void stopRecording(boolean autoStopped) {
        // Acts only while RECORDING. A second stop, or a playback-end action outside recording,
        // has no effect.
        if (((RecordButton) findCachedViewById(R.id.recordPlay)).getState() == RecordState.RECORDING) {
            ((RecordButton) findCachedViewById(R.id.recordPlay)).setState(RecordState.PLAY_READY);
            // A manual stop reports onPlaybackPaused to the listener. An automatic stop at the end
            // of the video skips it.
            if (!autoStopped) {
                RecordListener recordListener = this.listener;
                if (recordListener != null) {
                    recordListener.onPlaybackPaused();
                }
            }
            Recorder iRecorder = this.recorder;
            if (iRecorder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recorder");
                throw null;
            }
            iRecorder.stop();
            ((RecordTimeline) findCachedViewById(R.id.timeline)).stopRecording();
            ((TimelineScrollView) findCachedViewById(R.id.timelineScroll)).setNotifyEnabled(true);
            PlayerController playerController = this.controller;
            if (playerController != null) {
                // Registers this panel as a callback on the track controller only if one is
                // already set at this point.
                playerController.addCallback(this);
            }
        }
    }

    // Bit 0 of the mask selects the default value true for autoStopped
    static void stopRecording$default(BottomRecordView view, boolean autoStopped, int mask) {
        view.stopRecording((mask & 1) != 0 ? true : autoStopped);
    }

    @Override
    public void onError(Exception exception) {
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null lookup result is stored but treated as a miss, so ids not found in the layout are
        // searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
