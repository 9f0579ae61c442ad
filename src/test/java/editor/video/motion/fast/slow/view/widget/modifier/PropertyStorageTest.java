/*
 * Feeds PropertyStorage spans on a 0..1 timeline and reads back two views: the optimized lists,
 * which are kept in storage order, and result(), which sorts by start and splits speeds, filters
 * and frames. held performs one whole gesture, put then onEnd then optimize, so each new span
 * meets an already merged list. spans() prints each span as key start-end in Java's float text, so
 * 1f reads 1.0.
 */
package editor.video.motion.fast.slow.view.widget.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import editor.video.motion.fast.slow.ffmpeg.entity.Frame;
import editor.video.motion.fast.slow.filter.Filter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the spans held or double-tapped on the multi speed and multi tools screens lay over each other. */
@RunWith(RobolectricTestRunner.class)
public class PropertyStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PropertyStorage storage = new PropertyStorage(context);

    private Property held(Object key, float start, float end) {
        Property property = Property.Companion.createModifierFromKey(context, key, start);
        property.setEnd(end);
        storage.put(property);
        storage.onEnd();
        storage.optimize();
        return property;
    }

    private static String spans(List<? extends Property> properties) {
        List<String> out = new ArrayList<>();
        for (Property p : properties) out.add(p.getKey() + " " + p.getStart() + "-" + p.getEnd());
        return out.toString();
    }

    @Test
    public void theNewestSpanCutsThroughOlderOnesAndTouchingSpansOfOneKeyJoin() {
        // A fit span covers 0.0-1.0. FAST 0.25-0.5 cuts it into SLOW 0.0-0.25 and SLOW 0.5-1.0.
        // FAST 0.5-0.75 then trims the second piece to 0.75-1.0 and, touching the first FAST,
        // joins it into 0.25-0.75.
        storage.put(Property.Companion.createFitFromKey(context, Property.SLOW));
        storage.optimize();
        held(Property.FAST, 0.25f, 0.5f);
        held(Property.FAST, 0.5f, 0.75f);
        assertEquals("[SLOW 0.75-1.0, SLOW 0.0-0.25, FAST 0.25-0.75]", spans(storage.getOptimizedSpeeds()));

        Properties result = storage.result();
        assertEquals("[SLOW 0.0-0.25, FAST 0.25-0.75, SLOW 0.75-1.0]", spans(result.getSpeeds()));
        assertEquals(0.5f, result.getSpeeds().get(0).getValue(), 0f);
        assertEquals(2f, result.getSpeeds().get(1).getValue(), 0f);
        assertTrue(result.hasSpeed());

        // pop drops FAST 0.5-0.75 and the first FAST is back at 0.25-0.5, so optimize works from
        // the spans put, not from its last output.
        storage.pop();
        storage.optimize();
        assertEquals("[SLOW 0.5-1.0, SLOW 0.0-0.25, FAST 0.25-0.5]", spans(storage.getOptimizedSpeeds()));
    }

    @Test
    public void erasedAndEmptyStretchesBecomeNeutralSpans() {
        held(Property.FAST, 0.2f, 0.6f);
        held(Property.NONE, 0.4f, 1f);
        // NONE erases, cutting FAST back to 0.2-0.4, and only getOptimizedAll lists the NONE span
        // itself.
        assertEquals("[FAST 0.2-0.4]", spans(storage.getOptimizedSpeeds()));
        assertEquals("[FAST 0.2-0.4, NONE 0.4-1.0]", spans(storage.getOptimizedAll()));

        Properties result = storage.result();
        // result() fills speed and frame gaps with NONE, so both cover 0.0-1.0, while the has
        // flags count only spans other than NONE.
        assertEquals("[NONE 0.0-0.2, FAST 0.2-0.4, NONE 0.4-1.0]", spans(result.getSpeeds()));
        assertEquals("[NONE 0.0-1.0]", spans(result.getFrames()));
        assertEquals("[]", spans(result.getFilters()));
        assertTrue(result.hasSpeed());
        assertFalse(result.hasFrames());
        assertFalse(result.hasFilters());
    }

    @Test
    public void filtersAndFramesKeepTheirOwnTimelines() {
        held(Filter.SNOW, 0f, 0.5f);
        held(Filter.NONE, 0.25f, 0.5f);
        held(Frame.RED, 0.5f, 1f);
        held(Property.SLOW, 0f, 1f);

        Properties result = storage.result();
        // Filter NONE erases the rest of SNOW and, unlike speeds and frames, leaves no neutral
        // filter span; SLOW 0.0-1.0 cut into neither filters nor frames.
        assertEquals("[SNOW 0.0-0.25]", spans(result.getFilters()));
        assertEquals(Filter.SNOW, result.getFilters().get(0).getValue());
        assertEquals("[NONE 0.0-0.5, RED 0.5-1.0]", spans(result.getFrames()));
        assertEquals("[SLOW 0.0-1.0]", spans(result.getSpeeds()));
        assertTrue(result.hasFilters());
        assertTrue(result.hasFrames());
    }
}
