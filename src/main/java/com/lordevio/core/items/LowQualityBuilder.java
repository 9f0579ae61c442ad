/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh LowQualityEffect on every invoke;
 * Filter.LowQuality in the Glitch pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.LowQualityEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LowQualityBuilder extends Lambda<LowQualityEffect> implements Function0<LowQualityEffect> {
    public static final LowQualityBuilder INSTANCE = new LowQualityBuilder();

    LowQualityBuilder() {
        super(0);
    }

    @Override
    public LowQualityEffect invoke() {
        return new LowQualityEffect();
    }
}
