/*
 * Checks what reaches the filters. A ColorAdjustProperty builds one ColorAdjustFilter from its
 * constructor values and keeps returning it. A fresh ColorAdjustFilter reports isDefault until a
 * value leaves neutral, and Filter8Effect starts at intensity 1. PreviewFilter.withRange builds a
 * new Filter2 whose passes add the supplied filter after the base one.
 */
package com.lordevio.core.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lordevio.core.filter.adjust.ColorAdjustFilter;
import com.lordevio.core.filter.effects.Filter8Effect;
import com.lordevio.ui.edit.player.property.ColorAdjustProperty;
import com.lordevio.ui.edit.player.property.PreviewFilter;

import editor.video.motion.fast.slow.filter.filters.SnowFilter;

import java.util.Arrays;

import org.junit.Test;

/** The values that the colour-adjust property and the intensity hand to their filters. */
public class ColorAdjustTest {

    @Test
    public void thePropertyHandsItsValuesToItsFilterOnce() {
        ColorAdjustProperty property = new ColorAdjustProperty(0.2f, 1.5f, 0.3f, "id");
        ColorAdjustFilter filter = (ColorAdjustFilter) property.getFilter();
        assertEquals(0.2f, filter.getBrightness(), 0f);
        assertEquals(1.5f, filter.getContrast(), 0f);
        assertEquals(0.3f, filter.getSaturation(), 0f);
        // A second getFilter must return the very same instance, so the filter is made once and
        // not on each call.
        assertSame(filter, property.getFilter());
    }

    @Test
    public void onlyTheNeutralValuesAreTheDefault() {
        ColorAdjustFilter filter = new ColorAdjustFilter();
        assertTrue(filter.isDefault());
        filter.setSaturation(0.9f);
        assertFalse(filter.isDefault());
        // Brightness 0, contrast 1 and saturation 1 are the neutral values. With them the property
        // still gives a plain ColorAdjustFilter rather than an intensity effect, and that filter
        // counts as default.
        assertFalse(new ColorAdjustProperty(0f, 1f, 1f, "id").getFilter() instanceof Filter8Effect);
        assertTrue(((ColorAdjustFilter) new ColorAdjustProperty(0f, 1f, 1f, "id").getFilter()).isDefault());
    }

    @Test
    public void anIntensityEffectStartsAtFullStrengthAndTakesTheIntensitySet() {
        Filter8Effect effect = new Filter8Effect();
        assertEquals(1f, effect.getIntensity(), 0f);
        effect.setIntensity(0.35f);
        assertEquals(0.35f, effect.getIntensity(), 0f);
    }

    @Test
    public void aRangePreviewAddsTheSourceFilterAndLeavesThePreviewAlone() {
        Filter2 base = new Filter2();
        SnowFilter snow = new SnowFilter();
        PreviewFilter preview = new PreviewFilter(base);
        Filter2 ranged = preview.withRange(() -> snow);
        // After withRange the preview itself still has only its base pass, so the extra pass lives
        // only on the returned filter.
        assertEquals(Arrays.asList(base, snow), ranged.passes());
        assertEquals(Arrays.asList(base), preview.passes());
    }
}
