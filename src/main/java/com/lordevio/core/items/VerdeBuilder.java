/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh VerdeEffect on every invoke;
 * Filter.Verde in the InTheGreentime pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.VerdeEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VerdeBuilder extends Lambda<VerdeEffect> implements Function0<VerdeEffect> {
    public static final VerdeBuilder INSTANCE = new VerdeBuilder();

    VerdeBuilder() {
        super(0);
    }

    @Override
    public VerdeEffect invoke() {
        return new VerdeEffect();
    }
}
