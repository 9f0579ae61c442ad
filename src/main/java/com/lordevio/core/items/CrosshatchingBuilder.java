/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh CrosshatchingEffect on every
 * invoke; Filter.Crosshatching in the Comics pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.CrosshatchingEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CrosshatchingBuilder extends Lambda<CrosshatchingEffect> implements Function0<CrosshatchingEffect> {
    public static final CrosshatchingBuilder INSTANCE = new CrosshatchingBuilder();

    CrosshatchingBuilder() {
        super(0);
    }

    @Override
    public CrosshatchingEffect invoke() {
        return new CrosshatchingEffect();
    }
}
