/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter5Effect on every invoke;
 * Filter.Filter5 in the VanillaSky pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter5Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter5Builder extends Lambda<Filter5Effect> implements Function0<Filter5Effect> {
    public static final Filter5Builder INSTANCE = new Filter5Builder();

    Filter5Builder() {
        super(0);
    }

    @Override
    public Filter5Effect invoke() {
        return new Filter5Effect();
    }
}
