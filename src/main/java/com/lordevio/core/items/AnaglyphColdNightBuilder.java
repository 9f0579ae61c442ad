/*
 * Zero-arity Kotlin lambda whose single shared INSTANCE creates a fresh AnaglyphColdNightEffect on
 * every invoke; Filter.AnaglyphColdNight in the North pack stores it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.AnaglyphColdNightEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnaglyphColdNightBuilder extends Lambda<AnaglyphColdNightEffect> implements Function0<AnaglyphColdNightEffect> {
    public static final AnaglyphColdNightBuilder INSTANCE = new AnaglyphColdNightBuilder();

    AnaglyphColdNightBuilder() {
        super(0);
    }

    @Override
    public AnaglyphColdNightEffect invoke() {
        return new AnaglyphColdNightEffect();
    }
}
