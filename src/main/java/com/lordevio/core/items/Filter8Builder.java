/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter8Effect on every invoke;
 * Filter.Filter8 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter8Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter8Builder extends Lambda<Filter8Effect> implements Function0<Filter8Effect> {
    public static final Filter8Builder INSTANCE = new Filter8Builder();

    Filter8Builder() {
        super(0);
    }

    @Override
    public Filter8Effect invoke() {
        return new Filter8Effect();
    }
}
