/*
 * Runs an undo only when the button is selected and the fragment has an UndoManager; in every
 * other case it plays the shake animation.
 */
package com.lordevio.ui.merge;

import android.view.View;
import android.view.animation.Animation;

import com.lordevio.ui.edit.player.UndoManager;

/** Steps back; with nothing to undo the button shakes. */
final class UndoClickListener implements View.OnClickListener {

    private final MergeFragment fragment;
    private final Animation shake;

    UndoClickListener(MergeFragment fragment, Animation shake) {
        this.fragment = fragment;
        this.shake = shake;
    }

    @Override
    public void onClick(View view) {
        UndoManager undoManager = MergeFragment.getUndoManager(fragment);
        // UndoRedoStateConsumer keeps the selected state in step with undo availability, so an
        // unselected button shakes even when a manager exists.
        if (view.isSelected() && undoManager != null) {
            undoManager.undo();
        } else {
            view.startAnimation(shake);
        }
    }
}
