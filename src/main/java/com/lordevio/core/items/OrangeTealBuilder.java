/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh OrangeTealEffect on every invoke;
 * Filter.OrangeTeal keeps it as its builder for rendering.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.OrangeTealEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OrangeTealBuilder extends Lambda<OrangeTealEffect> implements Function0<OrangeTealEffect> {
    public static final OrangeTealBuilder INSTANCE = new OrangeTealBuilder();

    OrangeTealBuilder() {
        super(0);
    }

    @Override
    public OrangeTealEffect invoke() {
        return new OrangeTealEffect();
    }
}
