/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh HazeEffect on every invoke;
 * Filter.Haze keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.HazeEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HazeBuilder extends Lambda<HazeEffect> implements Function0<HazeEffect> {
    public static final HazeBuilder INSTANCE = new HazeBuilder();

    HazeBuilder() {
        super(0);
    }

    @Override
    public HazeEffect invoke() {
        return new HazeEffect();
    }
}
