/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh OldMovieEffect on every invoke;
 * Filter.OldMovie in the BlackAndWhite pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.OldMovieEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OldMovieBuilder extends Lambda<OldMovieEffect> implements Function0<OldMovieEffect> {
    public static final OldMovieBuilder INSTANCE = new OldMovieBuilder();

    OldMovieBuilder() {
        super(0);
    }

    @Override
    public OldMovieEffect invoke() {
        return new OldMovieEffect();
    }
}
