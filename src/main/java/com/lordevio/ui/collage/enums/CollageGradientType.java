/*
 * Lists the gradient backgrounds, each a start colour, an end colour and a dark flag, and turns
 * one into a drawable for display.
 */
package com.lordevio.ui.collage.enums;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Gradient backgrounds of the collage screen, drawn top to bottom. isDark marks the ones that need
 * premium. Parcels keep the ordinal, so the order must stay.
 */
public enum CollageGradientType {
    SUNRISE(0xFFFFD194, 0xFFF58A8A, false),
    SKY(0xFFA1C4FD, 0xFFC2E9FB, false),
    DUSK(0xFF2C3E50, 0xFF4CA1AF, true),
    BERRY(0xFF41295A, 0xFF8E2DE2, true);

    private final int startColor;
    private final int endColor;
    private final boolean dark;

    CollageGradientType(int startColor, int endColor, boolean dark) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.dark = dark;
    }

    /** The choices, in picker order. */
    public static CollageGradientType[] all() {
        // values() gives a fresh array on each call, so a caller that changes it cannot change the
        // order that others see.
        return values();
    }

    /** Every value, indexed by ordinal. */
    public static CollageGradientType[] allValues() {
        return values();
    }

    public final Drawable getDrawable() {
        // A new GradientDrawable is built on each call, so no two views share one; startColor is
        // at the top and endColor at the bottom.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
    }

    public final boolean isDark() {
        return dark;
    }
}
