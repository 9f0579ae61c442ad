/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter7Effect on every invoke;
 * Filter.Filter7 in the VanillaSky pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter7Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter7Builder extends Lambda<Filter7Effect> implements Function0<Filter7Effect> {
    public static final Filter7Builder INSTANCE = new Filter7Builder();

    Filter7Builder() {
        super(0);
    }

    @Override
    public Filter7Effect invoke() {
        return new Filter7Effect();
    }
}
