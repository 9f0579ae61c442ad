/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh Filter6Effect on every invoke;
 * Filter.Filter6 in the VanillaSky pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.Filter6Effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Filter6Builder extends Lambda<Filter6Effect> implements Function0<Filter6Effect> {
    public static final Filter6Builder INSTANCE = new Filter6Builder();

    Filter6Builder() {
        super(0);
    }

    @Override
    public Filter6Effect invoke() {
        return new Filter6Effect();
    }
}
