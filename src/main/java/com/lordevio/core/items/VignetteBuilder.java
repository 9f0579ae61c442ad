/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh VignetteEffect on every invoke;
 * Filter.Vignette keeps it as its builder, unshared.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.VignetteEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VignetteBuilder extends Lambda<VignetteEffect> implements Function0<VignetteEffect> {
    public static final VignetteBuilder INSTANCE = new VignetteBuilder();

    VignetteBuilder() {
        super(0);
    }

    @Override
    public VignetteEffect invoke() {
        return new VignetteEffect();
    }
}
