/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh AnaglyphJapanEffect on every
 * invoke; Filter.AnaglyphJapan in the MysteriousJapan pack stores it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.AnaglyphJapanEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnaglyphJapanBuilder extends Lambda<AnaglyphJapanEffect> implements Function0<AnaglyphJapanEffect> {
    public static final AnaglyphJapanBuilder INSTANCE = new AnaglyphJapanBuilder();

    AnaglyphJapanBuilder() {
        super(0);
    }

    @Override
    public AnaglyphJapanEffect invoke() {
        return new AnaglyphJapanEffect();
    }
}
