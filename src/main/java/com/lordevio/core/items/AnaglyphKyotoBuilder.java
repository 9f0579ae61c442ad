/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh AnaglyphKyotoEffect on every
 * invoke; Filter.AnaglyphKyoto in the MysteriousJapan pack stores it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.AnaglyphKyotoEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnaglyphKyotoBuilder extends Lambda<AnaglyphKyotoEffect> implements Function0<AnaglyphKyotoEffect> {
    public static final AnaglyphKyotoBuilder INSTANCE = new AnaglyphKyotoBuilder();

    AnaglyphKyotoBuilder() {
        super(0);
    }

    @Override
    public AnaglyphKyotoEffect invoke() {
        return new AnaglyphKyotoEffect();
    }
}
