/*
 * A PointF subclass that adds no members, so it behaves exactly as a PointF.
 */
package com.lordevio.ui.tools.editor;

import android.graphics.PointF;

public final class Vector2D
        extends PointF {
}
