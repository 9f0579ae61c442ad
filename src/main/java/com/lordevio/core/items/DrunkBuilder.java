/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh DrunkEffect on every invoke;
 * Filter.Drunk in the Dreamy pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.DrunkEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DrunkBuilder extends Lambda<DrunkEffect> implements Function0<DrunkEffect> {
    public static final DrunkBuilder INSTANCE = new DrunkBuilder();

    DrunkBuilder() {
        super(0);
    }

    @Override
    public DrunkEffect invoke() {
        return new DrunkEffect();
    }
}
