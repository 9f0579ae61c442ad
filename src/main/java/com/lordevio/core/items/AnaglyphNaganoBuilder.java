/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh AnaglyphNaganoEffect on every
 * invoke; Filter.AnaglyphNagano in the MysteriousJapan pack stores it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.AnaglyphNaganoEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnaglyphNaganoBuilder extends Lambda<AnaglyphNaganoEffect> implements Function0<AnaglyphNaganoEffect> {
    public static final AnaglyphNaganoBuilder INSTANCE = new AnaglyphNaganoBuilder();

    AnaglyphNaganoBuilder() {
        super(0);
    }

    @Override
    public AnaglyphNaganoEffect invoke() {
        return new AnaglyphNaganoEffect();
    }
}
