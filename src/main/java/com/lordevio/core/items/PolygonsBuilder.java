/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh PolygonsEffect on every invoke;
 * Filter.Polygons in the PixelMachine pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.PolygonsEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PolygonsBuilder extends Lambda<PolygonsEffect> implements Function0<PolygonsEffect> {
    public static final PolygonsBuilder INSTANCE = new PolygonsBuilder();

    PolygonsBuilder() {
        super(0);
    }

    @Override
    public PolygonsEffect invoke() {
        return new PolygonsEffect();
    }
}
