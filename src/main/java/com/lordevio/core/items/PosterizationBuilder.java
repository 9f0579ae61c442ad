/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh PosterizationEffect on every
 * invoke; Filter.Posterization keeps it as its builder for rendering images.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.PosterizationEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PosterizationBuilder extends Lambda<PosterizationEffect> implements Function0<PosterizationEffect> {
    public static final PosterizationBuilder INSTANCE = new PosterizationBuilder();

    PosterizationBuilder() {
        super(0);
    }

    @Override
    public PosterizationEffect invoke() {
        return new PosterizationEffect();
    }
}
