/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh CrossStitchingEffect on every
 * invoke; Filter.CrossStitching in the Comics pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.CrossStitchingEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CrossStitchingBuilder extends Lambda<CrossStitchingEffect> implements Function0<CrossStitchingEffect> {
    public static final CrossStitchingBuilder INSTANCE = new CrossStitchingBuilder();

    CrossStitchingBuilder() {
        super(0);
    }

    @Override
    public CrossStitchingEffect invoke() {
        return new CrossStitchingEffect();
    }
}
