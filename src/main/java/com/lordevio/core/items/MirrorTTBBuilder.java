/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh MirrorTTBEffect on every invoke;
 * Filter.MirrorTTB in the Mirror pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.MirrorTTBEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MirrorTTBBuilder extends Lambda<MirrorTTBEffect> implements Function0<MirrorTTBEffect> {
    public static final MirrorTTBBuilder INSTANCE = new MirrorTTBBuilder();

    MirrorTTBBuilder() {
        super(0);
    }

    @Override
    public MirrorTTBEffect invoke() {
        return new MirrorTTBEffect();
    }
}
