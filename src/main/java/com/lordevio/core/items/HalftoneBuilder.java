/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh HalftoneEffect on every invoke;
 * Filter.Halftone keeps it as its builder, unshared.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.HalftoneEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HalftoneBuilder extends Lambda<HalftoneEffect> implements Function0<HalftoneEffect> {
    public static final HalftoneBuilder INSTANCE = new HalftoneBuilder();

    HalftoneBuilder() {
        super(0);
    }

    @Override
    public HalftoneEffect invoke() {
        return new HalftoneEffect();
    }
}
