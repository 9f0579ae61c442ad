/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh InvertEffect on every invoke;
 * Filter.Invert keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.InvertEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InvertBuilder extends Lambda<InvertEffect> implements Function0<InvertEffect> {
    public static final InvertBuilder INSTANCE = new InvertBuilder();

    InvertBuilder() {
        super(0);
    }

    @Override
    public InvertEffect invoke() {
        return new InvertEffect();
    }
}
