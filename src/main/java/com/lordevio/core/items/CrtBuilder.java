/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh CrtEffect on every invoke;
 * Filter.Crt keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.CrtEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CrtBuilder extends Lambda<CrtEffect> implements Function0<CrtEffect> {
    public static final CrtBuilder INSTANCE = new CrtBuilder();

    CrtBuilder() {
        super(0);
    }

    @Override
    public CrtEffect invoke() {
        return new CrtEffect();
    }
}
