/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh PixelationEffect on every invoke;
 * Filter.Pixelation in the PixelMachine pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.PixelationEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PixelationBuilder extends Lambda<PixelationEffect> implements Function0<PixelationEffect> {
    public static final PixelationBuilder INSTANCE = new PixelationBuilder();

    PixelationBuilder() {
        super(0);
    }

    @Override
    public PixelationEffect invoke() {
        return new PixelationEffect();
    }
}
