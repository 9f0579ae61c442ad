/*
 * DragHelper calls this on release of a pinch in which no one-finger move came first.
 */
package com.lordevio.ui.tools.editor;

import android.view.View;

/**
 * Told when a pinch (scale or rotation) of an editor item ends.
 */
public interface EditorCallbacks {

    void onEditEnd(View view);
}
