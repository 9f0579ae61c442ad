/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh ColorPulseEffect on every invoke;
 * Filter.ColorPulse in the Colors pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.ColorPulseEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ColorPulseBuilder extends Lambda<ColorPulseEffect> implements Function0<ColorPulseEffect> {
    public static final ColorPulseBuilder INSTANCE = new ColorPulseBuilder();

    ColorPulseBuilder() {
        super(0);
    }

    @Override
    public ColorPulseEffect invoke() {
        return new ColorPulseEffect();
    }
}
