/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh DawnbringerEffect on every
 * invoke; Filter.Dawnbringer in the Comics pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.DawnbringerEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DawnbringerBuilder extends Lambda<DawnbringerEffect> implements Function0<DawnbringerEffect> {
    public static final DawnbringerBuilder INSTANCE = new DawnbringerBuilder();

    DawnbringerBuilder() {
        super(0);
    }

    @Override
    public DawnbringerEffect invoke() {
        return new DawnbringerEffect();
    }
}
