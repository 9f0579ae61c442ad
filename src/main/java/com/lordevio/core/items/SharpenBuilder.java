/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SharpenEffect on every invoke;
 * Filter.Sharpen keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SharpenEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SharpenBuilder extends Lambda<SharpenEffect> implements Function0<SharpenEffect> {
    public static final SharpenBuilder INSTANCE = new SharpenBuilder();

    SharpenBuilder() {
        super(0);
    }

    @Override
    public SharpenEffect invoke() {
        return new SharpenEffect();
    }
}
