/*
 * Long press is optional: an implementer that only cares about taps may leave onLongClick empty.
 */
package com.lordevio.ui.tools.editor;

import android.view.View;

/**
 * Told when an editor item is tapped or held.
 */
public interface DragListener {

    void onClick(View view);

    default void onLongClick(View view) {
    }
}
