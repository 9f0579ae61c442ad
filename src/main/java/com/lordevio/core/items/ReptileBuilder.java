/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh ReptileEffect on every invoke;
 * Filter.Reptile in the North pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.ReptileEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReptileBuilder extends Lambda<ReptileEffect> implements Function0<ReptileEffect> {
    public static final ReptileBuilder INSTANCE = new ReptileBuilder();

    ReptileBuilder() {
        super(0);
    }

    @Override
    public ReptileEffect invoke() {
        return new ReptileEffect();
    }
}
