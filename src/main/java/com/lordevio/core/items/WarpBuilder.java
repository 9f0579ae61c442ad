/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh WarpEffect on every invoke;
 * Filter.Warp in the FishEye pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.WarpEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WarpBuilder extends Lambda<WarpEffect> implements Function0<WarpEffect> {
    public static final WarpBuilder INSTANCE = new WarpBuilder();

    WarpBuilder() {
        super(0);
    }

    @Override
    public WarpEffect invoke() {
        return new WarpEffect();
    }
}
