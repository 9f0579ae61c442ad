package com.lordevio.ui.tools.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one AAC file (.m4a) per take, in the cache folder "record"; the
 * listener gets the file and its length when the take stops. reset drops the take and its file.
 */
public final class Recorder {

    /** Told of each finished take. */
    public interface Listener {
        void onRecorded(File file, long durationMs);
    }

    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public File getFile() {
        return file;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** The loudest level since the last call, 0 when not recording. */
    public int getMaxAmplitude() {
        return recorder != null ? recorder.getMaxAmplitude() : 0;
    }

    /** Starts a new take, dropping the previous one; a recorder that fails to start is released. */
    public void start(Context context) {
        reset();
        File folder = new File(context.getCacheDir(), "record");
        folder.mkdirs();
        file = new File(folder, "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            file.delete();
            file = null;
            throw new IllegalStateException("recorder failed to start", e);
        }
        recorder = mediaRecorder;
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Ends the take and reports it; a take too short to hold audio is dropped. */
    public void stop() {
        MediaRecorder mediaRecorder = recorder;
        if (mediaRecorder == null) {
            return;
        }
        recorder = null;
        long duration = SystemClock.elapsedRealtime() - startedAt;
        boolean written = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            written = false;
        }
        mediaRecorder.release();
        if (!written) {
            file.delete();
            file = null;
        } else if (listener != null) {
            listener.onRecorded(file, duration);
        }
    }

    /** Hands the take's file over: a later reset leaves it. */
    public File keep() {
        File kept = recorder == null ? file : null;
        if (kept != null) {
            file = null;
        }
        return kept;
    }

    /** Stops without reporting and deletes the take's file. */
    public void reset() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was written yet
            }
            recorder.release();
            recorder = null;
        }
        if (file != null) {
            file.delete();
            file = null;
        }
    }
}
