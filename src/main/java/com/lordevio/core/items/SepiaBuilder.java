/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SepiaEffect on every invoke;
 * Filter.Sepia keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SepiaEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SepiaBuilder extends Lambda<SepiaEffect> implements Function0<SepiaEffect> {
    public static final SepiaBuilder INSTANCE = new SepiaBuilder();

    SepiaBuilder() {
        super(0);
    }

    @Override
    public SepiaEffect invoke() {
        return new SepiaEffect();
    }
}
