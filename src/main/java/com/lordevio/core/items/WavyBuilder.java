/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh WavyEffect on every invoke;
 * Filter.Wavy in the FishEye pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.WavyEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WavyBuilder extends Lambda<WavyEffect> implements Function0<WavyEffect> {
    public static final WavyBuilder INSTANCE = new WavyBuilder();

    WavyBuilder() {
        super(0);
    }

    @Override
    public WavyEffect invoke() {
        return new WavyEffect();
    }
}
