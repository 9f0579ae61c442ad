/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh FixedToneEffect on every invoke;
 * Filter.FixedTone keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.FixedToneEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FixedToneBuilder extends Lambda<FixedToneEffect> implements Function0<FixedToneEffect> {
    public static final FixedToneBuilder INSTANCE = new FixedToneBuilder();

    FixedToneBuilder() {
        super(0);
    }

    @Override
    public FixedToneEffect invoke() {
        return new FixedToneEffect();
    }
}
