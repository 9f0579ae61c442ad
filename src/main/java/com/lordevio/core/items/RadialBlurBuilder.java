/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh RadialBlurEffect on every invoke;
 * Filter.RadialBlur keeps it as its builder for rendering.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.RadialBlurEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RadialBlurBuilder extends Lambda<RadialBlurEffect> implements Function0<RadialBlurEffect> {
    public static final RadialBlurBuilder INSTANCE = new RadialBlurBuilder();

    RadialBlurBuilder() {
        super(0);
    }

    @Override
    public RadialBlurEffect invoke() {
        return new RadialBlurEffect();
    }
}
