/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh FisheyeEffect on every invoke;
 * Filter.Fisheye, declared without a pack, keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.FisheyeEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FisheyeBuilder extends Lambda<FisheyeEffect> implements Function0<FisheyeEffect> {
    public static final FisheyeBuilder INSTANCE = new FisheyeBuilder();

    FisheyeBuilder() {
        super(0);
    }

    @Override
    public FisheyeEffect invoke() {
        return new FisheyeEffect();
    }
}
