/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter12Effect on every invoke;
 * Filter.Filter12 keeps it as its builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter12Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter12Builder extends Lambda<Filter12Effect> implements Function0<Filter12Effect> {
    public static final Filter12Builder INSTANCE = new Filter12Builder();

    Filter12Builder() {
        super(0);
    }

    @Override
    public Filter12Effect invoke() {
        return new Filter12Effect();
    }
}
