/*
 * Zero-arity Kotlin lambda whose shared INSTANCE builds a new AnaglyphEffect, passing fixed float
 * arguments and a trailing integer, for Filter.Anaglyph.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.AnaglyphEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnaglyphBuilder extends Lambda<AnaglyphEffect> implements Function0<AnaglyphEffect> {
    public static final AnaglyphBuilder INSTANCE = new AnaglyphBuilder();

    AnaglyphBuilder() {
        super(0);
    }

    @Override
    public AnaglyphEffect invoke() {
        return new AnaglyphEffect(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 31);
    }
}
