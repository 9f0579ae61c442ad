/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh BlackBodyEffect on every invoke;
 * Filter.BlackBody keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.BlackBodyEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BlackBodyBuilder extends Lambda<BlackBodyEffect> implements Function0<BlackBodyEffect> {
    public static final BlackBodyBuilder INSTANCE = new BlackBodyBuilder();

    BlackBodyBuilder() {
        super(0);
    }

    @Override
    public BlackBodyEffect invoke() {
        return new BlackBodyEffect();
    }
}
