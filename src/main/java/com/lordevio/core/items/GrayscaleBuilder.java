/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh GrayscaleEffect on every invoke;
 * Filter.Grayscale in the BlackAndWhite pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.GrayscaleEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GrayscaleBuilder extends Lambda<GrayscaleEffect> implements Function0<GrayscaleEffect> {
    public static final GrayscaleBuilder INSTANCE = new GrayscaleBuilder();

    GrayscaleBuilder() {
        super(0);
    }

    @Override
    public GrayscaleEffect invoke() {
        return new GrayscaleEffect();
    }
}
