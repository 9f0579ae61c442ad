/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh UltravioletEffect on every
 * invoke; Filter.Ultraviolet in the NeonJungle pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.UltravioletEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UltravioletBuilder extends Lambda<UltravioletEffect> implements Function0<UltravioletEffect> {
    public static final UltravioletBuilder INSTANCE = new UltravioletBuilder();

    UltravioletBuilder() {
        super(0);
    }

    @Override
    public UltravioletEffect invoke() {
        return new UltravioletEffect();
    }
}
