/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh BwStrobeEffect on every invoke;
 * Filter.BwStrobe in the BlackAndWhite pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.BwStrobeEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BwStrobeBuilder extends Lambda<BwStrobeEffect> implements Function0<BwStrobeEffect> {
    public static final BwStrobeBuilder INSTANCE = new BwStrobeBuilder();

    BwStrobeBuilder() {
        super(0);
    }

    @Override
    public BwStrobeEffect invoke() {
        return new BwStrobeEffect();
    }
}
