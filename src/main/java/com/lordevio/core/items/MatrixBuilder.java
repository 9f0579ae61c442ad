/*
 * Zero-arity Kotlin lambda whose shared INSTANCE creates a fresh MatrixEffect on every invoke;
 * Filter.Matrix in the InTheGreentime pack keeps it.
 */
package com.lordevio.core.items;

import com.lordevio.core.filter.effects.MatrixEffect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MatrixBuilder extends Lambda<MatrixEffect> implements Function0<MatrixEffect> {
    public static final MatrixBuilder INSTANCE = new MatrixBuilder();

    MatrixBuilder() {
        super(0);
    }

    @Override
    public MatrixEffect invoke() {
        return new MatrixEffect();
    }
}
