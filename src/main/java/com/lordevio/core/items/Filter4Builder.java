/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter4Effect on every invoke;
 * Filter.Filter4 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter4Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter4Builder extends Lambda<Filter4Effect> implements Function0<Filter4Effect> {
    public static final Filter4Builder INSTANCE = new Filter4Builder();

    Filter4Builder() {
        super(0);
    }

    @Override
    public Filter4Effect invoke() {
        return new Filter4Effect();
    }
}
