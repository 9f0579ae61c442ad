/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh GameboyEffect on every invoke;
 * Filter.Gameboy keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.GameboyEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GameboyBuilder extends Lambda<GameboyEffect> implements Function0<GameboyEffect> {
    public static final GameboyBuilder INSTANCE = new GameboyBuilder();

    GameboyBuilder() {
        super(0);
    }

    @Override
    public GameboyEffect invoke() {
        return new GameboyEffect();
    }
}
