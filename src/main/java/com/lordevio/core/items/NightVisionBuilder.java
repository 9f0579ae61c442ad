/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh NightVisionEffect on every
 * invoke; Filter.NightVision keeps it as its builder for rendering.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.NightVisionEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NightVisionBuilder extends Lambda<NightVisionEffect> implements Function0<NightVisionEffect> {
    public static final NightVisionBuilder INSTANCE = new NightVisionBuilder();

    NightVisionBuilder() {
        super(0);
    }

    @Override
    public NightVisionEffect invoke() {
        return new NightVisionEffect();
    }
}
