/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh HolaEffect on every invoke;
 * Filter.Hola in the InTheGreentime pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.HolaEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HolaBuilder extends Lambda<HolaEffect> implements Function0<HolaEffect> {
    public static final HolaBuilder INSTANCE = new HolaBuilder();

    HolaBuilder() {
        super(0);
    }

    @Override
    public HolaEffect invoke() {
        return new HolaEffect();
    }
}
