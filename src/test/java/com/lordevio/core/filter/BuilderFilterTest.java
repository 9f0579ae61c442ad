/*
 * Builds a BuilderFilter under Robolectric from a one-pass effect and a two-pass effect, and
 * checks that getFilters holds one and two entries.
 */
package com.lordevio.core.filter;

import static org.junit.Assert.assertEquals;

import com.lordevio.core.filter.effects.SepiaEffect;
import com.lordevio.core.filter.effects.SmoothToneEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store's still preview draws an effect through GPUImage, one GPUImage filter per pass of the effect. */
@RunWith(RobolectricTestRunner.class)
public class BuilderFilterTest {

    @Test
    public void eachPassOfTheEffectBecomesAGpuImageFilter() {
        assertEquals(1, new BuilderFilter(new SepiaEffect()).getFilters().size());
        assertEquals(2, new BuilderFilter(new SmoothToneEffect()).getFilters().size());
    }
}
