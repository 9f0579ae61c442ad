/*
 * Runs the music sheet through its cut, fade and volume tabs on one track. Each done reports the
 * bound track back through updateTrackProperty. The test compares the six reported values after
 * each step. It also checks that the sheet takes the player's taps only while open, and how the
 * cut range clamps its end.
 */
package com.lordevio.ui.tools.widget.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lordevio.ui.edit.player.EditPlayer;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.edit.widget.range.RangeUtils;
import com.lordevio.ui.tools.adjust.CommonSeekView;
import com.lordevio.ui.tools.widget.audio.cut.AudioCutView;
import com.lordevio.ui.tools.widget.audio.cut.CutAudioRangeView;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/** The music sheet over a 2 s tone that plays for 1 s of a 4 s clip, from 0.25 to 0.5 of it. */
@RunWith(RobolectricTestRunner.class)
public class BottomAudioChangeViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cutFadeAndVolumeReachTheScreen() throws Exception {
        // A 2 s mono sine tone at 8000 Hz.
        File wav = new File(folder.getRoot(), "tone.wav");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:sample_rate=8000:duration=2", wav.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        Context context = RuntimeEnvironment.getApplication();
        TrackProperty track = new TrackProperty(Uri.fromFile(wav), "tone", 0.25f, 0.5f, 0.5f, false, 0.5f,
                0f, 1f, 0f, 1f, "track");
        // Each report is stored as its six float arguments, in parameter order.
        List<float[]> updates = new ArrayList<>();
        BottomAudioChangeView sheet = new BottomAudioChangeView(context, Robolectric.buildAttributeSet().build());
        sheet.setListener(new AudioChange.AudioChangeListener() {
            @Override
            public void onAudioPropertySelected(Property<?> property) {
            }

            @Override
            public void updateTrackProperty(TrackProperty property, float duration, float clipDuration,
                    float clipStart, float clipEnd, float cropStart, float cropEnd) {
                // The sheet must report the bound instance, not a copy.
                assertSame(track, property);
                updates.add(new float[]{duration, clipDuration, clipStart, clipEnd, cropStart, cropEnd});
            }

            @Override
            public void onTrackPropertyRemoved(TrackProperty property) {
            }
        });
        sheet.bind(context, track, new EditPlayer(context, null, 0));

        // Cut: the half of the tone that plays is dragged on by 0.3 of it.
        sheet.findViewById(R.id.cut).performClick();
        // The sheet must be laid out before touches, or the cut bar's rectangle has no size.
        layout(sheet);
        CutAudioRangeView range = (CutAudioRangeView) ((AudioCutView) sheet.findViewById(R.id.cutView))
                .findCachedView(R.id.trackCut);
        RectF bar = range.getTrackRect();
        // The drag goes from 0.25 to 0.55 of the bar's width, a move of 0.3. This is why the third
        // reported value becomes 0.3.
        touch(range, MotionEvent.ACTION_DOWN, bar.left + bar.width() * 0.25f);
        touch(range, MotionEvent.ACTION_MOVE, bar.left + bar.width() * 0.55f);
        touch(range, MotionEvent.ACTION_UP, bar.left + bar.width() * 0.55f);
        PlayerController<Uri> preview = ((AudioCutView) sheet.findViewById(R.id.cutView)).getPlayer();
        // The cut tab's own preview player is playing after the drag.
        assertTrue(preview.isPlaying());
        sheet.findViewById(R.id.done).performClick();

        // Fade: the fade-in is turned on at its default length.
        sheet.findViewById(R.id.upDown).performClick();
        // After this step the fifth reported value changes from 0 to 0.2. All other values stay
        // the same.
        sheet.findViewById(R.id.up).performClick();
        sheet.findViewById(R.id.done).performClick();

        // Volume: the slider is dragged to 0.4.
        sheet.findViewById(R.id.volume).performClick();
        layout(sheet);
        CommonSeekView volume = sheet.findViewById(R.id.volumeSeek);
        // A single down at 0.4 of the slider's width is enough to set it. The fourth reported
        // value then changes from 1 to 0.4.
        touch(volume, MotionEvent.ACTION_DOWN, volume.getTrackRect().left + volume.getTrackRect().width() * 0.4f);
        sheet.findViewById(R.id.done).performClick();

        // Each done reports the track: on the timeline where it was, heard from 0.3 of the tone.
        assertEquals(3, updates.size());
        // The first two values, 0.25 and 0.5, stay unchanged through all three steps.
        assertArrayEquals(new float[]{0.25f, 0.5f, 0.3f, 1f, 0f, 1f}, updates.get(0), 0.001f);
        assertArrayEquals(new float[]{0.25f, 0.5f, 0.3f, 1f, 0.2f, 1f}, updates.get(1), 0.001f);
        assertArrayEquals(new float[]{0.25f, 0.5f, 0.3f, 0.4f, 0.2f, 1f}, updates.get(2), 0.001f);

        sheet.hide();
        assertFalse(sheet.isOpened());
        // Playback is stopped so the tone player does not run past the test.
        sheet.stopPlayback();
    }

    @Test
    public void thePlayerTakesTapsAgainOnceTheSheetCloses() {
        Context context = RuntimeEnvironment.getApplication();
        EditPlayer player = new EditPlayer(context, null, 0);
        int[] taps = {0};
        // Counts clicks that reach the player's playback listener.
        player.setPlaybackListener(() -> {
            taps[0]++;
            return Unit.INSTANCE;
        });
        BottomAudioChangeView sheet = new BottomAudioChangeView(context, Robolectric.buildAttributeSet().build());
        sheet.bind(context, new TrackProperty(Uri.parse("file:///tone.wav"), "tone", 0f, 1f, 1f, false, 1f, 0f, 1f,
                0f, 1f, "track"), player);
        // While the sheet is bound this click does not reach the listener. After hide the next one
        // does, so the count ends at 1.
        player.performClick();
        sheet.hide();
        player.performClick();
        assertEquals(1, taps[0]);
    }

    @Test
    public void aRangeEndsWithinItsMaxLengthAndTheTrack() {
        CutAudioRangeView range = new CutAudioRangeView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // Caps the range length at 0.3.
        range.setMaxLength(0.3f);
        RangeUtils.setStart(range, 0.2f, 0, 2, null);
        RangeUtils.setEnd(range, 0.9f, 0, 2, null);
        // The end 0.9 is pulled back to the start plus the cap, 0.2 + 0.3 = 0.5.
        assertEquals(0.5f, RangeUtils.getEnd(range, 0, 1, null), 0.0001f);
        RangeUtils.setEnd(range, 0.1f, 0, 2, null);
        // An end below the start is raised to the start, 0.2.
        assertEquals(0.2f, RangeUtils.getEnd(range, 0, 1, null), 0.0001f);
        RangeUtils.setStart(range, 0.9f, 0, 2, null);
        RangeUtils.setEnd(range, 1.5f, 0, 2, null);
        // With start 0.9, the cap would allow 1.2. The end stops at 1, the end of the track.
        assertEquals(1f, RangeUtils.getEnd(range, 0, 1, null), 0.0001f);
    }

    private static void layout(View view) {
        // The width is fixed at 1000 and the height may be at most 1500, so the sheet takes its
        // own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Touches go at mid-height so they land on the horizontal bar. Only x changes between
        // calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
