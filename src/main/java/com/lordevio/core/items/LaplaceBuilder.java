/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh LaplaceEffect on every invoke;
 * Filter.Laplace keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.LaplaceEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LaplaceBuilder extends Lambda<LaplaceEffect> implements Function0<LaplaceEffect> {
    public static final LaplaceBuilder INSTANCE = new LaplaceBuilder();

    LaplaceBuilder() {
        super(0);
    }

    @Override
    public LaplaceEffect invoke() {
        return new LaplaceEffect();
    }
}
