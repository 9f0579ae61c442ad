/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter13Effect on every invoke;
 * Filter.Filter13 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter13Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter13Builder extends Lambda<Filter13Effect> implements Function0<Filter13Effect> {
    public static final Filter13Builder INSTANCE = new Filter13Builder();

    Filter13Builder() {
        super(0);
    }

    @Override
    public Filter13Effect invoke() {
        return new Filter13Effect();
    }
}
