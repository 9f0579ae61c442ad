/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh BeveledEffect on every invoke;
 * Filter.Beveled keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.BeveledEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BeveledBuilder extends Lambda<BeveledEffect> implements Function0<BeveledEffect> {
    public static final BeveledBuilder INSTANCE = new BeveledBuilder();

    BeveledBuilder() {
        super(0);
    }

    @Override
    public BeveledEffect invoke() {
        return new BeveledEffect();
    }
}
