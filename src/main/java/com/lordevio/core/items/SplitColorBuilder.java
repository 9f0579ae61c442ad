/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SplitColorEffect on every invoke;
 * Filter.SplitColor in the Dreamy pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SplitColorEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SplitColorBuilder extends Lambda<SplitColorEffect> implements Function0<SplitColorEffect> {
    public static final SplitColorBuilder INSTANCE = new SplitColorBuilder();

    SplitColorBuilder() {
        super(0);
    }

    @Override
    public SplitColorEffect invoke() {
        return new SplitColorEffect();
    }
}
