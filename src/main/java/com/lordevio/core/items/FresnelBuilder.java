/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh FresnelEffect on every invoke;
 * Filter.Fresnel keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.FresnelEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FresnelBuilder extends Lambda<FresnelEffect> implements Function0<FresnelEffect> {
    public static final FresnelBuilder INSTANCE = new FresnelBuilder();

    FresnelBuilder() {
        super(0);
    }

    @Override
    public FresnelEffect invoke() {
        return new FresnelEffect();
    }
}
