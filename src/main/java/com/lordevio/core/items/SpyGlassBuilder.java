/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SpyGlassEffect on every invoke;
 * Filter.SpyGlass keeps it as its builder, unshared.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SpyGlassEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SpyGlassBuilder extends Lambda<SpyGlassEffect> implements Function0<SpyGlassEffect> {
    public static final SpyGlassBuilder INSTANCE = new SpyGlassBuilder();

    SpyGlassBuilder() {
        super(0);
    }

    @Override
    public SpyGlassEffect invoke() {
        return new SpyGlassEffect();
    }
}
