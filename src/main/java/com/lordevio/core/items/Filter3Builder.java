/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter3Effect on every invoke;
 * Filter.Filter3 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter3Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter3Builder extends Lambda<Filter3Effect> implements Function0<Filter3Effect> {
    public static final Filter3Builder INSTANCE = new Filter3Builder();

    Filter3Builder() {
        super(0);
    }

    @Override
    public Filter3Effect invoke() {
        return new Filter3Effect();
    }
}
