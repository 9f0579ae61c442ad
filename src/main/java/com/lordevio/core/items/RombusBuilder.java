/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh RombusEffect on every invoke;
 * Filter.Rombus in the PixelMachine pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.RombusEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RombusBuilder extends Lambda<RombusEffect> implements Function0<RombusEffect> {
    public static final RombusBuilder INSTANCE = new RombusBuilder();

    RombusBuilder() {
        super(0);
    }

    @Override
    public RombusEffect invoke() {
        return new RombusEffect();
    }
}
