/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh ColorWheelEffect on every invoke;
 * Filter.ColorWheel in the Colors pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.ColorWheelEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ColorWheelBuilder extends Lambda<ColorWheelEffect> implements Function0<ColorWheelEffect> {
    public static final ColorWheelBuilder INSTANCE = new ColorWheelBuilder();

    ColorWheelBuilder() {
        super(0);
    }

    @Override
    public ColorWheelEffect invoke() {
        return new ColorWheelEffect();
    }
}
