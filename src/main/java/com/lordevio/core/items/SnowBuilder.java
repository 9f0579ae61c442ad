/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SnowEffect on every invoke;
 * Filter.Snow keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SnowEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SnowBuilder extends Lambda<SnowEffect> implements Function0<SnowEffect> {
    public static final SnowBuilder INSTANCE = new SnowBuilder();

    SnowBuilder() {
        super(0);
    }

    @Override
    public SnowEffect invoke() {
        return new SnowEffect();
    }
}
