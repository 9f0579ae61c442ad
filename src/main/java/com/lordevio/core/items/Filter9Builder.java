/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter9Effect on every invoke;
 * Filter.Filter9 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter9Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter9Builder extends Lambda<Filter9Effect> implements Function0<Filter9Effect> {
    public static final Filter9Builder INSTANCE = new Filter9Builder();

    Filter9Builder() {
        super(0);
    }

    @Override
    public Filter9Effect invoke() {
        return new Filter9Effect();
    }
}
