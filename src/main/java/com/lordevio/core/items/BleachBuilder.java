/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh BleachEffect on every invoke;
 * Filter.Bleach in the North pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.BleachEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BleachBuilder extends Lambda<BleachEffect> implements Function0<BleachEffect> {
    public static final BleachBuilder INSTANCE = new BleachBuilder();

    BleachBuilder() {
        super(0);
    }

    @Override
    public BleachEffect invoke() {
        return new BleachEffect();
    }
}
