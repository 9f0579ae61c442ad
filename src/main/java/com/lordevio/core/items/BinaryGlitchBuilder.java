/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh BinaryGlitchEffect on every
 * invoke; Filter.BinaryGlitch in the Glitch pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.BinaryGlitchEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BinaryGlitchBuilder extends Lambda<BinaryGlitchEffect> implements Function0<BinaryGlitchEffect> {
    public static final BinaryGlitchBuilder INSTANCE = new BinaryGlitchBuilder();

    BinaryGlitchBuilder() {
        super(0);
    }

    @Override
    public BinaryGlitchEffect invoke() {
        return new BinaryGlitchEffect();
    }
}
