/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh BlurEffect on every invoke;
 * Filter.Blur keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.BlurEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BlurBuilder extends Lambda<BlurEffect> implements Function0<BlurEffect> {
    public static final BlurBuilder INSTANCE = new BlurBuilder();

    BlurBuilder() {
        super(0);
    }

    @Override
    public BlurEffect invoke() {
        return new BlurEffect();
    }
}
