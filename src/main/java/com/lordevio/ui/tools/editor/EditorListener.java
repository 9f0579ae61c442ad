/*
 * DragHelper calls this once per moved gesture, after the delete check and with the top view shown
 * again.
 */
package com.lordevio.ui.tools.editor;

import android.view.View;

/**
 * Told when an editor item has been dragged and let go.
 */
public interface EditorListener {

    void onMoveEnd(View view);
}
