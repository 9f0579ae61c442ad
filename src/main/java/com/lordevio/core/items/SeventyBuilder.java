/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh SeventyEffect on every invoke;
 * Filter.Seventy keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.SeventyEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SeventyBuilder extends Lambda<SeventyEffect> implements Function0<SeventyEffect> {
    public static final SeventyBuilder INSTANCE = new SeventyBuilder();

    SeventyBuilder() {
        super(0);
    }

    @Override
    public SeventyEffect invoke() {
        return new SeventyEffect();
    }
}
