/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter10Effect on every invoke;
 * Filter.Filter10 in the Glitch pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter10Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter10Builder extends Lambda<Filter10Effect> implements Function0<Filter10Effect> {
    public static final Filter10Builder INSTANCE = new Filter10Builder();

    Filter10Builder() {
        super(0);
    }

    @Override
    public Filter10Effect invoke() {
        return new Filter10Effect();
    }
}
