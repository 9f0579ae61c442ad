/*
 * Drives the voice-record panel through one whole take. The first click on the record button
 * starts recording and the panel's clock grows the timeline. A second click stops recording, and
 * done hands the take's file, its length and its start to the listener. The panel then hides and
 * resets, but the file is kept.
 */
package com.lordevio.ui.tools.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.lordevio.ui.edit.player.EditPlayer;
import com.lordevio.ui.edit.player.SurfacePlayerViewTest;
import com.lordevio.ui.tools.record.timeline.RecordTimeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/** A take recorded in the voice panel comes back, on done, as its file, its length and where it starts. */
@RunWith(RobolectricTestRunner.class)
public class BottomRecordViewTest {

    @Test
    public void doneHandsTheTakeToTheListener() throws Exception {
        // The panel's layout is inflated with the app theme, so the context is wrapped in it.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        BottomRecordView view = new BottomRecordView(context, null);
        List<Object[]> takes = new ArrayList<>();
        // Keeps each reported take as its file, duration and start, in that order.
        view.setListener(new RecordListener() {
            @Override
            public void onPlaybackPaused() {
            }

            @Override
            public void onPlaybackStarted() {
            }

            @Override
            public void onRecordAudio(Uri file, Float duration, Long start) {
                takes.add(new Object[]{file, duration, start});
            }
        });
        // The sheet starts closed, as in its screen.
        view.setVisibility(View.GONE);
        // The player is attached before any click so the panel has a clock and a start position to
        // report.
        view.attachPlayer(context, new EditPlayer(context, null, 0));

        View button = view.findViewById(R.id.recordPlay);
        button.performClick();
        assertEquals(RecordState.RECORDING, ((RecordButton) button).getState());
        RecordTimeline timeline = view.findViewById(R.id.timeline);
        // The panel's clock grows the timeline while the take runs.
        SurfacePlayerViewTest.await(() -> timeline.getProgress() > 0);
        // The device's microphone writes nothing here: ffmpeg writes the take's audio.
        File take = BottomRecordView.access$getRecorder$p(view).getFile();
        // Writes a 1 second 440 Hz AAC tone into the take's own path, overwriting it with -y. The
        // test needs a zero exit code.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-c:a", "aac", "-f", "mp4", take.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        button.performClick();
        assertEquals(RecordState.PLAY_READY, ((RecordButton) button).getState());
        // Read after stopping, so it is the length the panel should report on done.
        long recorded = timeline.getProgress();

        view.findViewById(R.id.done).performClick();
        assertEquals(1, takes.size());
        assertEquals(take, new File(((Uri) takes.get(0)[0]).getPath()));
        assertEquals((float) recorded, (Float) takes.get(0)[1], 0f);
        // The player never moved, so the take starts at 0.
        assertEquals(0L, (long) (Long) takes.get(0)[2]);
        // The panel closed and reset; the take's file stays.
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(take.length() > 0);
    }
}
