/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh GloomyEffect on every invoke;
 * Filter.Gloomy keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.GloomyEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GloomyBuilder extends Lambda<GloomyEffect> implements Function0<GloomyEffect> {
    public static final GloomyBuilder INSTANCE = new GloomyBuilder();

    GloomyBuilder() {
        super(0);
    }

    @Override
    public GloomyEffect invoke() {
        return new GloomyEffect();
    }
}
