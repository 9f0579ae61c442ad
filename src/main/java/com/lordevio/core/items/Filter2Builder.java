/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter2Effect on every invoke;
 * Filter.Filter2 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter2Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter2Builder extends Lambda<Filter2Effect> implements Function0<Filter2Effect> {
    public static final Filter2Builder INSTANCE = new Filter2Builder();

    Filter2Builder() {
        super(0);
    }

    @Override
    public Filter2Effect invoke() {
        return new Filter2Effect();
    }
}
