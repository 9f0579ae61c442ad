/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SolarizationEffect on every
 * invoke; Filter.Solarization in the NeonJungle pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SolarizationEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SolarizationBuilder extends Lambda<SolarizationEffect> implements Function0<SolarizationEffect> {
    public static final SolarizationBuilder INSTANCE = new SolarizationBuilder();

    SolarizationBuilder() {
        super(0);
    }

    @Override
    public SolarizationEffect invoke() {
        return new SolarizationEffect();
    }
}
