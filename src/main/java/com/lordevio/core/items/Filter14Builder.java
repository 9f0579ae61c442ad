/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter14Effect on every invoke;
 * Filter.Filter14 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter14Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter14Builder extends Lambda<Filter14Effect> implements Function0<Filter14Effect> {
    public static final Filter14Builder INSTANCE = new Filter14Builder();

    Filter14Builder() {
        super(0);
    }

    @Override
    public Filter14Effect invoke() {
        return new Filter14Effect();
    }
}
