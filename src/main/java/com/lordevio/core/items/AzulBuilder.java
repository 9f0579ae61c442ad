/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh AzulEffect on every invoke;
 * Filter.Azul keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.AzulEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AzulBuilder extends Lambda<AzulEffect> implements Function0<AzulEffect> {
    public static final AzulBuilder INSTANCE = new AzulBuilder();

    AzulBuilder() {
        super(0);
    }

    @Override
    public AzulEffect invoke() {
        return new AzulEffect();
    }
}
