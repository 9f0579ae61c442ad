/*
 * Checks Project on its own, with no screens. Durations are faked through Robolectric's shadow
 * metadata retriever for each fixed URI, so duration() can be measured without real files. One
 * group of tests builds projects with different processing outputs filled in and checks which one
 * resolveSource() picks and what duration follows from it. Another sends a fully populated project
 * through a Parcel and reads it back. The last calls the masked copy and the masked constructor,
 * where each bit matches one parameter by position: bit 1 is the first, 4096 the thirteenth
 * (type), 8192 the fourteenth (processing).
 */
package com.lordevio.ui.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;

import com.lordevio.core.items.StickerItem;
import com.lordevio.ui.collage.enums.CollageGradientType;
import com.lordevio.ui.collage.widget.preview.CollageBackground;
import com.lordevio.ui.collage.widget.state.CollageState;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.SpeedProperty;
import com.lordevio.ui.edit.player.property.SpeedType;
import com.lordevio.ui.edit.player.property.StickerProperty;
import com.lordevio.ui.edit.player.property.ToolsProcessingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;

/** The project's source priority, duration, parcel format and copy masks. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    /**
     * SOURCE is the picked video; the others stand for the outputs of the cut, reverse, speed,
     * tools and stop-motion steps.
     */
    static final Uri SOURCE = Uri.parse("file:///videos/source.mp4");
    static final Uri CUT = Uri.parse("file:///out/cut.mp4");
    static final Uri REVERSE = Uri.parse("file:///out/reverse.mp4");
    static final Uri SPEED = Uri.parse("file:///out/speed.mp4");
    static final Uri TOOLS = Uri.parse("file:///out/tools.mp4");
    static final Uri STOP = Uri.parse("file:///out/stop.mp4");

    /**
     * Runs before each test so that every URI used here has a known duration for the retriever to
     * return.
     */
    @Before
    public void durations() {
        duration(SOURCE, "9000");
        duration(CUT, "6000");
        duration(REVERSE, "6000");
        duration(SPEED, "3000");
        duration(TOOLS, "3100");
        duration(STOP, "2000");
    }

    /**
     * Registers the duration in milliseconds as a string, as the retriever's metadata values are
     * strings.
     */
    private static void duration(Uri uri, String ms) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
    }

    /**
     * Sets only the five output URIs, at constructor positions 4, 6, 7, 9 and 11. The sources are
     * always SOURCE and the action is always Slow.
     */
    private static Project project(Uri cut, Uri reverse, Uri stop, Uri speed, Uri tools) {
        return new Project(new SourceComposite(SOURCE), null, null, cut, null, reverse, stop, null, speed, null, tools,
                null, Action.Slow, Project.Processing.None, null);
    }

    @Test
    public void laterResultsTakePriority() {
        // The outputs win in the order tools, speed, reverse, cut, stop: each line removes the
        // current winner and checks the next.
        assertEquals(new SourceComposite(TOOLS), project(CUT, REVERSE, STOP, SPEED, TOOLS).resolveSource());
        assertEquals(new SourceComposite(SPEED), project(CUT, REVERSE, STOP, SPEED, null).resolveSource());
        assertEquals(new SourceComposite(REVERSE), project(CUT, REVERSE, STOP, null, null).resolveSource());
        assertEquals(new SourceComposite(CUT), project(CUT, null, STOP, null, null).resolveSource());
        assertEquals(new SourceComposite(STOP), project(null, null, STOP, null, null).resolveSource());
        Project untouched = project(null, null, null, null, null);
        // With no outputs, resolveSource returns the original sources object itself, not an equal
        // copy.
        assertSame(untouched.getSources(), untouched.resolveSource());
        // needsReprocessing is false only while no output exists; a single cut output makes it
        // true.
        assertFalse(untouched.needsReprocessing());
        assertTrue(project(CUT, null, null, null, null).needsReprocessing());
    }

    @Test
    public void durationIsTheResolvedSourcesLength() {
        // Duration follows the resolved source. With cut (6000) and speed (3000) both set, speed
        // wins and gives 3000.
        assertEquals(3000L, project(CUT, null, null, SPEED, null).duration());
        assertEquals(9000L, project(null, null, null, null, null).duration());
        // An empty project has no source at all and reports 0 rather than failing.
        assertEquals(0L, new Project().duration());
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        CollageBackground background = new CollageBackground();
        background.setBackground(CollageGradientType.DUSK);
        // The gradient is DUSK so that the restored background can be checked for the dark flag it
        // implies.
        CollageState collage = new CollageState(Collections.emptyList(), null, background, 0f, 0.25f, false, true);
        ToolsProcessingData tools = new ToolsProcessingData(null, Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Arrays.asList(new StickerProperty(StickerItem.Smile,
                0f, 1f, true, "sticker-1", 0f, 0f, 0f, 0f, 1f, 1f, 0f)), true, false, 720, 1280);
        Project project = new Project(new SourceComposite(SOURCE), collage, new SourceComposite(CUT), CUT, null, null,
                null, Arrays.asList(new SpeedProperty(SpeedType.Speed, 0.5f, 0.1f, 0.6f, "speed-1")), SPEED, tools, null,
                null, Action.SlowFast, Project.Processing.Speed, null);
        // A parcel is read from where the write left off, so the position is reset to 0 before the
        // round trip and recycled afterwards.
        Parcel parcel = Parcel.obtain();
        project.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Project restored = Project.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(project.getSources(), restored.getSources());
        assertEquals(project.getCutProcessing(), restored.getCutProcessing());
        assertEquals(Action.SlowFast, restored.getType());
        assertEquals(Project.Processing.Speed, restored.getProcessing());
        assertEquals(1, restored.getSpeedProcessing().size());
        assertEquals("speed-1", restored.getSpeedProcessing().get(0).getId());
        // After the round trip, the speed output still wins over the cut output, so the URI fields
        // kept their slots.
        assertEquals(new SourceComposite(SPEED), restored.resolveSource());
        // Backgrounds and stickers travel as ordinals of their enums.
        assertEquals(background, restored.getCollageState().getBackground());
        assertTrue(restored.getCollageState().getBackground().isDark());
        StickerProperty sticker = restored.getToolsProcessing().getStickers().get(0);
        assertSame(StickerItem.Smile, sticker.getKey());
        assertTrue(sticker.isFlipped());
    }

    @Test
    public void copyMasksKeepTheProjectsFieldsForSetBits() {
        Project project = project(CUT, null, null, null, null);
        // 12288 keeps type and processing; every other field comes from the arguments.
        Project copy = Project.copy$default(project, null, null, null, null, null, null, null, null, SPEED, null, null,
                null, Action.None, Project.Processing.Cut, null, 4096 | 8192);
        assertNull(copy.getSources());
        assertEquals(Action.Slow, copy.getType());
        assertEquals(Project.Processing.None, copy.getProcessing());
        assertEquals(new SourceComposite(SPEED), copy.resolveSource());
        // 32767 - 8192 keeps all but processing.
        Project processing = Project.copy$default(project, null, null, null, null, null, null, null, null, null, null,
                null, null, null, Project.Processing.Cut, null, 32767 - 8192);
        assertEquals(new SourceComposite(CUT), processing.resolveSource());
        assertEquals(Project.Processing.Cut, processing.getProcessing());
        // The mask constructor keeps each field whose bit is clear.
        Project masked = new Project(new SourceComposite(SOURCE), null, null, CUT, null, null, null, null, null, null,
                TOOLS, null, Action.Reverse, Project.Processing.Tools, null, 0);
        assertEquals(new SourceComposite(TOOLS), masked.resolveSource());
        assertEquals(Action.Reverse, masked.getType());
        // Bit 1 resets sources to null, and bits 4096 and 8192 reset type and processing to None,
        // ignoring the Reverse and Tools arguments.
        Project defaults = new Project(new SourceComposite(SOURCE), null, null, null, null, null, null, null, null, null,
                null, null, Action.Reverse, Project.Processing.Tools, null, 1 | 4096 | 8192);
        assertNull(defaults.getSources());
        assertEquals(Action.None, defaults.getType());
        assertEquals(Project.Processing.None, defaults.getProcessing());
    }
}
