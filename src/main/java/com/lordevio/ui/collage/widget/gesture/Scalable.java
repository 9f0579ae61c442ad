/*
 * Lets the touch listener read and change a view's content zoom.
 */
package com.lordevio.ui.collage.widget.gesture;

/** Zooms its content; 1 is the size that just covers the view. */
public interface Scalable {

    float getScale();

    void setScale(float scale);
}
