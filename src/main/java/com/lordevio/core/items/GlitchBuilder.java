/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh GlitchEffect on every invoke;
 * Filter.Glitch in the Glitch pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.GlitchEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GlitchBuilder extends Lambda<GlitchEffect> implements Function0<GlitchEffect> {
    public static final GlitchBuilder INSTANCE = new GlitchBuilder();

    GlitchBuilder() {
        super(0);
    }

    @Override
    public GlitchEffect invoke() {
        return new GlitchEffect();
    }
}
