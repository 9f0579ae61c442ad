/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh MirrorLTREffect on every invoke;
 * Filter.MirrorLTR in the Mirror pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.MirrorLTREffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MirrorLTRBuilder extends Lambda<MirrorLTREffect> implements Function0<MirrorLTREffect> {
    public static final MirrorLTRBuilder INSTANCE = new MirrorLTRBuilder();

    MirrorLTRBuilder() {
        super(0);
    }

    @Override
    public MirrorLTREffect invoke() {
        return new MirrorLTREffect();
    }
}
