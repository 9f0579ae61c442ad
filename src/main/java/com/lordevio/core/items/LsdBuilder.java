/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh LsdEffect on every invoke;
 * Filter.Lsd keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.LsdEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LsdBuilder extends Lambda<LsdEffect> implements Function0<LsdEffect> {
    public static final LsdBuilder INSTANCE = new LsdBuilder();

    LsdBuilder() {
        super(0);
    }

    @Override
    public LsdEffect invoke() {
        return new LsdEffect();
    }
}
