/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter1Effect on every invoke;
 * Filter.Filter1 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter1Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter1Builder extends Lambda<Filter1Effect> implements Function0<Filter1Effect> {
    public static final Filter1Builder INSTANCE = new Filter1Builder();

    Filter1Builder() {
        super(0);
    }

    @Override
    public Filter1Effect invoke() {
        return new Filter1Effect();
    }
}
