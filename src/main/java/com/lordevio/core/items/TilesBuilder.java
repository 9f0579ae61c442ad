/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh TilesEffect on every invoke;
 * Filter.Tiles keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.TilesEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TilesBuilder extends Lambda<TilesEffect> implements Function0<TilesEffect> {
    public static final TilesBuilder INSTANCE = new TilesBuilder();

    TilesBuilder() {
        super(0);
    }

    @Override
    public TilesEffect invoke() {
        return new TilesEffect();
    }
}
