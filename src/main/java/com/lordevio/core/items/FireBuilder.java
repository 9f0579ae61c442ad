/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh FireEffect on every invoke;
 * Filter.Fire in the OnFire pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.FireEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FireBuilder extends Lambda<FireEffect> implements Function0<FireEffect> {
    public static final FireBuilder INSTANCE = new FireBuilder();

    FireBuilder() {
        super(0);
    }

    @Override
    public FireEffect invoke() {
        return new FireEffect();
    }
}
