/*
 * Drives a FilterRangeGroup of two ranges that touch: 1 to 2 with a plain GlFilter, and 2 to 5
 * with a Timed filter. Each check calls setTime and then reads the active filter or the render
 * passes. getActive and passes reflect only the last setTime call. JUnit builds a fresh instance
 * per test, so the group and its filters start clean each time.
 */
package editor.video.motion.fast.slow.filter.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lordevio.core.filter.custom.animated.AnimatedFilterBuilder;

import editor.video.motion.fast.slow.filter.GlFilter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Which filter a video's time ranges show at a time, as the filter job hands them to the renderer. */
public class FilterRangeGroupTest {

    /** A time filter that keeps the times it is told. */
    static class Timed extends GlFilter implements AnimatedFilterBuilder {
        /**
         * NaN means never told, because no time that is set compares equal to it and isNaN tells
         * it apart.
         */
        float time = Float.NaN;

        @Override
        public void setTime(float time) {
            this.time = time;
        }
    }

    private final GlFilter first = new GlFilter();
    private final Timed second = new Timed();
    private final FilterRangeGroup group = new FilterRangeGroup(Arrays.asList(
            new FilterRange(1f, 2f, first), new FilterRange(2f, 5f, second)));

    /**
     * setTime must run first, since it picks the active range that getActive then reports.
     */
    private GlFilter at(float time) {
        group.setTime(time);
        return group.getActive();
    }

    @Test
    public void aRangeHoldsItsStartButNotItsEnd() {
        assertNull(at(0.99f));
        assertSame(first, at(1f));
        assertSame(first, at(1.99f));
        // The shared bound 2 belongs to the second range. The end value 5 belongs to no range.
        assertSame(second, at(2f));
        assertSame(second, at(4.99f));
        assertNull(at(5f));
    }

    @Test
    public void outsideEveryRangeTheFrameIsDrawnAsItIs() {
        at(7f);
        // With no active range, the group itself is the single pass. Inside a range, that range's
        // filter replaces it.
        assertEquals(Collections.singletonList(group), group.passes());
        at(1.5f);
        assertEquals(Collections.singletonList(first), group.passes());
    }

    @Test
    public void overlappingRangesShowTheFirstListed() {
        FilterRangeGroup overlapping = new FilterRangeGroup(Arrays.asList(
                new FilterRange(0f, 10f, first), new FilterRange(3f, 4f, second)));
        overlapping.setTime(3.5f);
        // At 3.5 both ranges hold, and list order decides, not the narrower range.
        assertSame(first, overlapping.getActive());
    }

    @Test
    public void onlyTheActiveTimeFilterIsToldTheTime() {
        at(1.5f);
        // At 1.5 the first range is active, so the timed filter in the second range keeps its NaN.
        assertTrue(Float.isNaN(second.time));
        at(3.25f);
        assertEquals(3.25f, second.time, 0f);
    }
}
