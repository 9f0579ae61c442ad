/*
 * Holds one margin slider value, fixed once built.
 */
package com.lordevio.ui.collage.widget;

/** The margin slider's value, in units of a sixteenth of the screen width. */
public final class CollageSpacing {

    private final float value;

    public CollageSpacing(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
