/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh PsychedelicEffect on every
 * invoke; Filter.Psychedelic in the GoFreaky pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.PsychedelicEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PsychedelicBuilder extends Lambda<PsychedelicEffect> implements Function0<PsychedelicEffect> {
    public static final PsychedelicBuilder INSTANCE = new PsychedelicBuilder();

    PsychedelicBuilder() {
        super(0);
    }

    @Override
    public PsychedelicEffect invoke() {
        return new PsychedelicEffect();
    }
}
