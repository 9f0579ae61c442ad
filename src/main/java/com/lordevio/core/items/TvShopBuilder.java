/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh TvShopEffect on every invoke;
 * Filter.TvShop in the WhatsOnTv pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.TvShopEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TvShopBuilder extends Lambda<TvShopEffect> implements Function0<TvShopEffect> {
    public static final TvShopBuilder INSTANCE = new TvShopBuilder();

    TvShopBuilder() {
        super(0);
    }

    @Override
    public TvShopEffect invoke() {
        return new TvShopEffect();
    }
}
