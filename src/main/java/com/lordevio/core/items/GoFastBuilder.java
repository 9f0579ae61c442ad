/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh GoFastEffect on every invoke;
 * Filter.GoFast in the FishEye pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.GoFastEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GoFastBuilder extends Lambda<GoFastEffect> implements Function0<GoFastEffect> {
    public static final GoFastBuilder INSTANCE = new GoFastBuilder();

    GoFastBuilder() {
        super(0);
    }

    @Override
    public GoFastEffect invoke() {
        return new GoFastEffect();
    }
}
