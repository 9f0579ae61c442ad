/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh WispEffect on every invoke;
 * Filter.Wisp in the Disco pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.WispEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WispBuilder extends Lambda<WispEffect> implements Function0<WispEffect> {
    public static final WispBuilder INSTANCE = new WispBuilder();

    WispBuilder() {
        super(0);
    }

    @Override
    public WispEffect invoke() {
        return new WispEffect();
    }
}
