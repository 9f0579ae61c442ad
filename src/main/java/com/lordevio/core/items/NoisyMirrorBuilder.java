/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh NoisyMirrorEffect on every
 * invoke; Filter.NoisyMirror in the FishEye pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.NoisyMirrorEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoisyMirrorBuilder extends Lambda<NoisyMirrorEffect> implements Function0<NoisyMirrorEffect> {
    public static final NoisyMirrorBuilder INSTANCE = new NoisyMirrorBuilder();

    NoisyMirrorBuilder() {
        super(0);
    }

    @Override
    public NoisyMirrorEffect invoke() {
        return new NoisyMirrorEffect();
    }
}
