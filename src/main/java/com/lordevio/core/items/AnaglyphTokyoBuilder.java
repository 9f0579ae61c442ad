/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh AnaglyphTokyoEffect on every
 * invoke; Filter.AnaglyphTokyo in the MysteriousJapan pack stores it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.AnaglyphTokyoEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnaglyphTokyoBuilder extends Lambda<AnaglyphTokyoEffect> implements Function0<AnaglyphTokyoEffect> {
    public static final AnaglyphTokyoBuilder INSTANCE = new AnaglyphTokyoBuilder();

    AnaglyphTokyoBuilder() {
        super(0);
    }

    @Override
    public AnaglyphTokyoEffect invoke() {
        return new AnaglyphTokyoEffect();
    }
}
