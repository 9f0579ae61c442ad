/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter11Effect on every invoke;
 * Filter.Filter11 in the Glitch pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter11Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter11Builder extends Lambda<Filter11Effect> implements Function0<Filter11Effect> {
    public static final Filter11Builder INSTANCE = new Filter11Builder();

    Filter11Builder() {
        super(0);
    }

    @Override
    public Filter11Effect invoke() {
        return new Filter11Effect();
    }
}
