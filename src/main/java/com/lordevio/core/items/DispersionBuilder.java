/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh DispersionEffect on every invoke;
 * Filter.Dispersion in the Dreamy pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.DispersionEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DispersionBuilder extends Lambda<DispersionEffect> implements Function0<DispersionEffect> {
    public static final DispersionBuilder INSTANCE = new DispersionBuilder();

    DispersionBuilder() {
        super(0);
    }

    @Override
    public DispersionEffect invoke() {
        return new DispersionEffect();
    }
}
