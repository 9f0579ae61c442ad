/*
 * Loads every Builder singleton found beside OriginalBuilder in the package and checks what each
 * makes. Each call must give a new Filter2 subclass named after the builder, and every pass must
 * carry a fragment shader other than the default. OriginalBuilder instead gives a bare Filter2
 * with the default shader. Further tests pin some builders to shared filter classes and settings,
 * check that an argument mask fills values with their defaults, and check which effects get time
 * or intensity handling. allBuilders depends on the builder classes sitting as files in one
 * directory.
 */
package com.lordevio.core.items;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lordevio.core.filter.Filter2;
import com.lordevio.core.filter.custom.animated.AnimatedFilterBuilder;
import com.lordevio.core.filter.effects.AnaglyphEffect;
import com.lordevio.core.filter.shader.intensity.IntensityFilter;

import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter;
import editor.video.motion.fast.slow.filter.filters.FalseColorFilter;
import editor.video.motion.fast.slow.filter.filters.FixedToneFilter;
import editor.video.motion.fast.slow.filter.filters.GlBoxBlurFilter;
import editor.video.motion.fast.slow.filter.filters.GlGaussianBlurFilter;
import editor.video.motion.fast.slow.filter.filters.HighSpeedFilter;
import editor.video.motion.fast.slow.filter.filters.HueFilter;
import editor.video.motion.fast.slow.filter.filters.MirrorFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;

/** What the builders behind program A's Filter constants make: program B's filters under the effect names. */
public class EffectBuildersTest {

    private static Filter2 build(Function0<? extends Filter2> builder) {
        return builder.invoke();
    }

    @SuppressWarnings("unchecked")
    private static List<Function0<? extends Filter2>> allBuilders() throws Exception {
        // Finds the package directory by turning the OriginalBuilder class file into a file URI
        // and taking its parent. new File on a URI needs a file URI, so this works only when test
        // classes load from a directory, not from a jar.
        File dir = new File(OriginalBuilder.class.getResource("OriginalBuilder.class").toURI()).getParentFile();
        List<Function0<? extends Filter2>> builders = new ArrayList<>();
        for (String name : dir.list()) {
            // Only class files whose names end in Builder.class are taken. Each is loaded by the
            // package name plus the file name without its extension.
            if (!name.endsWith("Builder.class")) continue;
            Class<?> type = Class.forName("com.lordevio.core.items." + name.replace(".class", ""));
            // Each builder is read from its static INSTANCE field, the field a Kotlin object
            // declaration exposes. A class without that field makes getField throw and fails the
            // test.
            builders.add((Function0<? extends Filter2>) type.getField("INSTANCE").get(null));
        }
        return builders;
    }

    @Test
    public void eachBuilderMakesANewEffectOfItsNameWithAShaderOfItsOwn() throws Exception {
        List<Function0<? extends Filter2>> builders = allBuilders();
        // The count fixes how many builder classes must be found, so adding or removing any
        // builder fails here.
        assertEquals(94, builders.size());
        for (Function0<? extends Filter2> builder : builders) {
            // The effect name is the builder's simple class name with Builder removed. For
            // example, SepiaBuilder gives Sepia, so its effect class must be named SepiaEffect.
            String name = builder.getClass().getSimpleName().replace("Builder", "");
            Filter2 effect = build(builder);
            // A second invoke must return a different object, so builders make a new effect each
            // time rather than sharing one.
            assertNotSame(effect, build(builder));
            if (name.equals("Original")) {
                assertSame(Filter2.class, effect.getClass());
                assertEquals(Filter2.DEFAULT_FRAGMENT_SHADER, effect.getFragmentShader());
            } else {
                assertEquals(name + "Effect", effect.getClass().getSimpleName());
                for (Filter2 pass : effect.passes()) {
                    // Every pass, not only the outer effect, must carry a shader of its own, and
                    // the effect name serves as the failure message.
                    assertNotEquals(name, Filter2.DEFAULT_FRAGMENT_SHADER, pass.getFragmentShader());
                }
            }
        }
    }

    @Test
    public void effectsOfBothProgramsShareTheirFilterClass() {
        // The built effect is itself an instance of the shared filter class. The hue builders
        // differ only by degrees, 110 against 210, and the mirror builders only by direction,
        // horizontal against not.
        assertTrue(build(BlurBuilder.INSTANCE) instanceof GlBoxBlurFilter);
        assertTrue(build(GoFastBuilder.INSTANCE) instanceof HighSpeedFilter);
        assertEquals(110f, ((HueFilter) build(HolaBuilder.INSTANCE)).getDegrees(), 0f);
        assertEquals(210f, ((HueFilter) build(AzulBuilder.INSTANCE)).getDegrees(), 0f);
        assertTrue(((MirrorFilter) build(MirrorLTRBuilder.INSTANCE)).getHorizontal());
        assertFalse(((MirrorFilter) build(MirrorTTBBuilder.INSTANCE)).getHorizontal());
        // SmoothTone is two passes in this order: a Gaussian blur first, then a fixed tone.
        List<Filter2> passes = build(SmoothToneBuilder.INSTANCE).passes();
        assertEquals(2, passes.size());
        assertTrue(passes.get(0) instanceof GlGaussianBlurFilter);
        assertTrue(passes.get(1) instanceof FixedToneFilter);
    }

    @Test
    public void builtInArgumentsTakeTheirDefaultsByMask() {
        // Builders pass no arguments, so each filter's values equal its DEFAULTS array.
        assertArrayEquals(AnaglyphFilter.Companion.getDEFAULTS(), ((AnaglyphFilter) build(AnaglyphBuilder.INSTANCE)).getValues(), 0f);
        assertArrayEquals(FalseColorFilter.Companion.getDEFAULTS(), ((FalseColorFilter) build(FalseColorBuilder.INSTANCE)).getValues(), 0f);
        // The last argument is a mask in which bit 0 set makes the first value take its default.
        // So the 0.5 given is replaced by 0.01, while the other four stay as passed.
        float[] shiftXDefault = new AnaglyphEffect(0.5f, 0.2f, 0.3f, 0.4f, 0.6f, 1).getValues();
        assertArrayEquals(new float[]{0.01f, 0.2f, 0.3f, 0.4f, 0.6f}, shiftXDefault, 0f);
    }

    @Test
    public void timeAndIntensityGoOnlyToTheEffectsThatUseThem() {
        // Fire is an AnimatedFilterBuilder and Filter7 an IntensityFilter, while Sepia and Haze
        // are neither. So time handling and intensity handling are attached only where an effect
        // uses them.
        assertTrue(build(FireBuilder.INSTANCE) instanceof AnimatedFilterBuilder);
        assertFalse(build(SepiaBuilder.INSTANCE) instanceof AnimatedFilterBuilder);
        assertTrue(build(Filter7Builder.INSTANCE) instanceof IntensityFilter);
        assertFalse(build(HazeBuilder.INSTANCE) instanceof IntensityFilter);
    }
}
