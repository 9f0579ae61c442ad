/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh RainEffect on every invoke;
 * Filter.Rain keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.RainEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RainBuilder extends Lambda<RainEffect> implements Function0<RainEffect> {
    public static final RainBuilder INSTANCE = new RainBuilder();

    RainBuilder() {
        super(0);
    }

    @Override
    public RainEffect invoke() {
        return new RainEffect();
    }
}
