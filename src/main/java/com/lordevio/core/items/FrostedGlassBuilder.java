/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh FrostedGlassEffect on every
 * invoke; Filter.FrostedGlass keeps it as its builder for rendering.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.FrostedGlassEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FrostedGlassBuilder extends Lambda<FrostedGlassEffect> implements Function0<FrostedGlassEffect> {
    public static final FrostedGlassBuilder INSTANCE = new FrostedGlassBuilder();

    FrostedGlassBuilder() {
        super(0);
    }

    @Override
    public FrostedGlassEffect invoke() {
        return new FrostedGlassEffect();
    }
}
