/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SmoothToneEffect on every invoke;
 * Filter.SmoothTone keeps it as its builder for rendering.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SmoothToneEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SmoothToneBuilder extends Lambda<SmoothToneEffect> implements Function0<SmoothToneEffect> {
    public static final SmoothToneBuilder INSTANCE = new SmoothToneBuilder();

    SmoothToneBuilder() {
        super(0);
    }

    @Override
    public SmoothToneEffect invoke() {
        return new SmoothToneEffect();
    }
}
