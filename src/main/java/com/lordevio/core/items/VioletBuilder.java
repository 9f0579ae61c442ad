/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh VioletEffect on every invoke;
 * Filter.Violet in the Colors pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.VioletEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VioletBuilder extends Lambda<VioletEffect> implements Function0<VioletEffect> {
    public static final VioletBuilder INSTANCE = new VioletBuilder();

    VioletBuilder() {
        super(0);
    }

    @Override
    public VioletEffect invoke() {
        return new VioletEffect();
    }
}
