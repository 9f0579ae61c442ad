/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh TurquoiseEffect on every invoke;
 * Filter.Turquoise in the InTheGreentime pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.TurquoiseEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TurquoiseBuilder extends Lambda<TurquoiseEffect> implements Function0<TurquoiseEffect> {
    public static final TurquoiseBuilder INSTANCE = new TurquoiseBuilder();

    TurquoiseBuilder() {
        super(0);
    }

    @Override
    public TurquoiseEffect invoke() {
        return new TurquoiseEffect();
    }
}
