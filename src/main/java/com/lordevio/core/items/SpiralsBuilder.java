/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SpiralsEffect on every invoke;
 * Filter.Spirals in the FishEye pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SpiralsEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SpiralsBuilder extends Lambda<SpiralsEffect> implements Function0<SpiralsEffect> {
    public static final SpiralsBuilder INSTANCE = new SpiralsBuilder();

    SpiralsBuilder() {
        super(0);
    }

    @Override
    public SpiralsEffect invoke() {
        return new SpiralsEffect();
    }
}
