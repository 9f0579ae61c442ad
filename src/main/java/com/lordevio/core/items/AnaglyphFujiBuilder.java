/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh AnaglyphFujiEffect on every
 * invoke; Filter.AnaglyphFuji in the MysteriousJapan pack stores it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.AnaglyphFujiEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnaglyphFujiBuilder extends Lambda<AnaglyphFujiEffect> implements Function0<AnaglyphFujiEffect> {
    public static final AnaglyphFujiBuilder INSTANCE = new AnaglyphFujiBuilder();

    AnaglyphFujiBuilder() {
        super(0);
    }

    @Override
    public AnaglyphFujiEffect invoke() {
        return new AnaglyphFujiEffect();
    }
}
