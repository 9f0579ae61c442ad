/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh BwLightEffect on every invoke;
 * Filter.BwLight keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.BwLightEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BwLightBuilder extends Lambda<BwLightEffect> implements Function0<BwLightEffect> {
    public static final BwLightBuilder INSTANCE = new BwLightBuilder();

    BwLightBuilder() {
        super(0);
    }

    @Override
    public BwLightEffect invoke() {
        return new BwLightEffect();
    }
}
