/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh ColorBalanceEffect on every
 * invoke; Filter.ColorBalance in the Colors pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.ColorBalanceEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ColorBalanceBuilder extends Lambda<ColorBalanceEffect> implements Function0<ColorBalanceEffect> {
    public static final ColorBalanceBuilder INSTANCE = new ColorBalanceBuilder();

    ColorBalanceBuilder() {
        super(0);
    }

    @Override
    public ColorBalanceEffect invoke() {
        return new ColorBalanceEffect();
    }
}
