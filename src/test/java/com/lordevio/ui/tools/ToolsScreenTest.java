/*
 * Opens MainActivity on the tools screen with a generated four-second clip. It then uses each tool
 * through real views: filters, frames and stickers are picked from their panels, text is typed
 * into its dialog, and music comes back as an activity result. After each tool the timeline's
 * property count is checked, and undo and redo must step over the last entry. After a brightness
 * drag and mute, next must hand a ToolsProcessingData holding every choice to the following
 * screen. The tone file is made by running the ffmpeg command-line tool.
 */
package com.lordevio.ui.tools;

import static com.lordevio.ui.edit.player.SurfacePlayerViewTest.await;
import static com.lordevio.ui.edit.player.SurfacePlayerViewTest.clip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.lordevio.core.items.Filter;
import com.lordevio.ui.audio.AudioLibraryActivity;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.ColorAdjustProperty;
import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.player.property.ToolsProcessingData;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.edit.player.property.WatermarkProperty;
import com.lordevio.ui.main.MainActivity;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.tools.editor.DialogEditText;
import com.lordevio.ui.tools.widget.ToolsSeekView;
import com.lordevio.ui.tools.widget.bottom.ItemsRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;

import vivi.video.camera.R;

/** The tools editor: each tool's choice goes on the timeline, undo and redo step over it, and done hands all on. */
@RunWith(RobolectricTestRunner.class)
public class ToolsScreenTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MainActivity activity;
    private ToolsFragment screen;

    /**
     * Views are looked up from the tools screen's own root view.
     */
    private View view(int id) {
        return screen.requireView().findViewById(id);
    }

    /**
     * The timeline is the seek view's list of properties, one for each choice placed on it.
     */
    private List<Property<?>> timeline() {
        return ((ToolsSeekView) view(R.id.seek)).getProperties();
    }

    /**
     * 50 ms of looper time lets clicks and panel changes take effect.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the item at index of the panel the tool opened, then done (or back). */
    private void pick(int tool, int panel, int index, int close) {
        view(tool).performClick();
        idle();
        ItemsRecyclerView list = view(R.id.itemsBottom).findViewById(panel);
        // The list gets a fixed 4000 × 400 size and layout so that its children exist and can be
        // clicked by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 400);
        // The index is a child position in the laid-out list. For filters the test passes
        // Filter1's ordinal, so it expects the children in enum order.
        list.getChildAt(index).performClick();
        idle();
        view(R.id.itemsBottom).findViewById(close).performClick();
        idle();
    }

    /**
     * The control is laid out at 1000 px wide so that a fraction maps to x directly: 0.9 becomes
     * 900 px.
     */
    private static void drag(View seek, float fraction) {
        seek.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        seek.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        // Down at the centre, then a move and an up at the target x, each 10 ms apart.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 50f, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 1000f * fraction, 50f, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1000f * fraction, 50f, 0));
    }

    @Test
    public void eachToolsChoiceGoesOnTheTimelineAndDoneHandsThemOn() throws Exception {
        Uri video = clip(temp.getRoot(), "clip.mp4", 4);
        File tone = new File(temp.getRoot(), "tone.wav");
        // Makes a two-second 440 Hz sine tone as a WAV file; a non-zero exit code fails the test.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                tone.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openTools(new Project(new SourceComposite(video), null, null, null, null, null, null, null, null, null,
                null, null, Action.Music, Project.Processing.None, null));
        await(() -> activity.getCurrentFragment() instanceof ToolsFragment && activity.getCurrentFragment().getView() != null);
        screen = (ToolsFragment) activity.getCurrentFragment();

        // Filter and frame are confirmed with done; the sticker panel is closed with back.
        pick(R.id.filters, R.id.filtersPanel, Filter.Filter1.ordinal(), R.id.done);
        pick(R.id.frames, R.id.framesPanel, 0, R.id.done);
        // A sticker goes on at its tap.
        pick(R.id.stickers, R.id.stickersPanel, 0, R.id.back);
        // Filter, frame and sticker give three properties.
        assertEquals(3, timeline().size());

        view(R.id.text).performClick();
        idle();
        // The text dialog is shown under its class name as tag; dismissing it with typed text adds
        // a fourth property.
        DialogFragment text = (DialogFragment) screen.getParentFragmentManager().findFragmentByTag(DialogEditText.class.getName());
        ((EditText) text.requireView().findViewById(R.id.input)).setText("hello");
        text.dismiss();
        idle();
        assertEquals(4, timeline().size());

        // The music tool opens the audio library; its pick comes back as a track.
        view(R.id.music).performClick();
        // The music tool starts the audio library for a result instead of opening a panel.
        Intent library = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AudioLibraryActivity.class.getName(), library.getComponent().getClassName());
        // The result carries the tone's URI under KEY_AUDIO_TRACK_RESULT and is added as the fifth
        // property, a TrackProperty.
        shadowOf(activity).receiveResult(library, Activity.RESULT_OK,
                new Intent().putExtra("KEY_AUDIO_TRACK_RESULT", Uri.fromFile(tone)));
        idle();
        assertEquals(5, timeline().size());
        assertTrue(timeline().get(4) instanceof TrackProperty);

        // Undo removes the track, and redo puts it back.
        view(R.id.undo).performClick();
        assertEquals(4, timeline().size());
        view(R.id.redo).performClick();
        assertEquals(5, timeline().size());

        view(R.id.colorAdjustment).performClick();
        idle();
        // The brightness control is dragged to 90 % of its width.
        drag(view(R.id.colorAdjustmentBottom).findViewById(R.id.brightness), 0.9f);
        view(R.id.mute).performClick();

        // Next leaves the tools screen, and the next screen's project holds the tools data.
        view(R.id.actionNext).performClick();
        await(() -> !(activity.getCurrentFragment() instanceof ToolsFragment));
        ToolsProcessingData data = ((MainBaseFragment) activity.getCurrentFragment()).getProject().getToolsProcessing();
        assertEquals(Filter.Filter1, data.getFilters().get(0).getKey());
        assertEquals(1, data.getFrames().size());
        assertEquals(1, data.getStickers().size());
        assertEquals("hello", data.getTexts().get(0).getText());
        assertEquals(Uri.fromFile(tone), data.getTracks().get(0).getUri());
        assertTrue(data.isMute());
        // The colour adjustment comes first; a free user's video gets the watermark last.
        List<Property<?>> all = data.getAllProperties();
        // In the combined list the colour adjustment comes first and a watermark comes last.
        assertTrue(all.get(0) instanceof ColorAdjustProperty);
        assertTrue(all.get(all.size() - 1) instanceof WatermarkProperty);
    }
}
