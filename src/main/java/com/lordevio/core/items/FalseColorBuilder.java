/*
 * Zero-arity Kotlin lambda whose shared INSTANCE builds a new FalseColorEffect, passing six fixed
 * float arguments and a trailing integer, for Filter.FalseColor.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.FalseColorEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FalseColorBuilder extends Lambda<FalseColorEffect> implements Function0<FalseColorEffect> {
    public static final FalseColorBuilder INSTANCE = new FalseColorBuilder();

    FalseColorBuilder() {
        super(0);
    }

    @Override
    public FalseColorEffect invoke() {
        return new FalseColorEffect(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 63);
    }
}
