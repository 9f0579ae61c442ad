/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh CGAColorSpaceEffect on every
 * invoke; Filter.CGAColorSpace in the PixelMachine pack keeps it as builder.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.CGAColorSpaceEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CGAColorSpaceBuilder extends Lambda<CGAColorSpaceEffect> implements Function0<CGAColorSpaceEffect> {
    public static final CGAColorSpaceBuilder INSTANCE = new CGAColorSpaceBuilder();

    CGAColorSpaceBuilder() {
        super(0);
    }

    @Override
    public CGAColorSpaceEffect invoke() {
        return new CGAColorSpaceEffect();
    }
}
