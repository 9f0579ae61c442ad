/*
 * Receives the collage settings chosen in the bottom panel; onValueChanged routes a single untyped
 * value to the matching typed method.
 */
package com.lordevio.ui.collage;

import com.lordevio.ui.collage.provider.Grid;
import com.lordevio.ui.collage.widget.CollageRadius;
import com.lordevio.ui.collage.widget.CollageSpacing;

/**
 * What the bottom panel's choosers change on the collage. The panel hands every value to
 * onValueChanged, which tells them apart.
 */
public interface CollageCallbacks {

    void onRadiusChanged(float radius);

    void onDistanceChanged(float distance);

    /** A colour (Integer), an ImageType or a CollageGradientType. */
    void onBackgroundChanged(Object background);

    void onGridSelected(Grid grid);

    /**
     * Any value that is not a radius, a spacing or a grid goes to onBackgroundChanged, including
     * null or an unexpected type, so the implementer has to handle those.
     */
    default void onValueChanged(Object value) {
        if (value instanceof CollageRadius) {
            onRadiusChanged(((CollageRadius) value).getValue());
        } else if (value instanceof CollageSpacing) {
            onDistanceChanged(((CollageSpacing) value).getValue());
        } else if (value instanceof Grid) {
            onGridSelected((Grid) value);
        } else {
            onBackgroundChanged(value);
        }
    }
}
