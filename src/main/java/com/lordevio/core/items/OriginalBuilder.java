/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a plain base Filter2 on every invoke;
 * Filter's title-only constructor supplies it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.Filter2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OriginalBuilder extends Lambda<Filter2> implements Function0<Filter2> {
    public static final OriginalBuilder INSTANCE = new OriginalBuilder();

    OriginalBuilder() {
        super(0);
    }

    @Override
    public Filter2 invoke() {
        return new Filter2();
    }
}
