/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh ThermalEffect on every invoke;
 * Filter.Thermal in the NeonJungle pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.ThermalEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThermalBuilder extends Lambda<ThermalEffect> implements Function0<ThermalEffect> {
    public static final ThermalBuilder INSTANCE = new ThermalBuilder();

    ThermalBuilder() {
        super(0);
    }

    @Override
    public ThermalEffect invoke() {
        return new ThermalEffect();
    }
}
