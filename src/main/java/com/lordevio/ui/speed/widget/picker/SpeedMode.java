/*
 * getAttrValue gives each constant's integer, 0 to 2 in declaration order, and modes() returns
 * values(), a new array on each call.
 */
package com.lordevio.ui.speed.widget.picker;

/**
 * Value set of the picker, chosen by the {@code pickerMode} attribute: slow-down factors, speed-up
 * factors or whole-second intervals.
 */
public enum SpeedMode {
    SLOW(0),
    FAST(1),
    INTERVAL(2);

    private final int attrValue;

    SpeedMode(int attrValue) {
        this.attrValue = attrValue;
    }

    public final int getAttrValue() {
        return this.attrValue;
    }

    public static SpeedMode[] modes() {
        return values();
    }
}
