/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh PlasmaEffect on every invoke;
 * Filter.Plasma in the GoFreaky pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.PlasmaEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PlasmaBuilder extends Lambda<PlasmaEffect> implements Function0<PlasmaEffect> {
    public static final PlasmaBuilder INSTANCE = new PlasmaBuilder();

    PlasmaBuilder() {
        super(0);
    }

    @Override
    public PlasmaEffect invoke() {
        return new PlasmaEffect();
    }
}
