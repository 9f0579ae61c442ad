/*
 * Lets the touch listener move content without knowing the view's type.
 */
package com.lordevio.ui.collage.widget.gesture;

/** Moves its content by a finger's step, in pixels. */
public interface Pannable {

    void pan(float dX, float dY);
}
