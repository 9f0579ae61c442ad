/*
 * Holds one corner slider value, fixed once built.
 */
package com.lordevio.ui.collage.widget;

/** The corner slider's value, 0 (square) to 1 (as round as the smallest cell allows). */
public final class CollageRadius {

    private final float value;

    public CollageRadius(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
