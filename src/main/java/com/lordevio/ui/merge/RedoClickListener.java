/*
 * Redo runs only when the button is in its selected state and the fragment has an undo manager.
 * The selected state is read from the view, so whatever sets that state decides when redo is
 * offered.
 */
package com.lordevio.ui.merge;

import android.view.View;
import android.view.animation.Animation;

import com.lordevio.ui.edit.player.UndoManager;

/** Steps forth again; with nothing to redo the button shakes. */
final class RedoClickListener implements View.OnClickListener {

    private final MergeFragment fragment;
    private final Animation shake;

    RedoClickListener(MergeFragment fragment, Animation shake) {
        this.fragment = fragment;
        this.shake = shake;
    }

    @Override
    public void onClick(View view) {
        UndoManager undoManager = MergeFragment.getUndoManager(fragment);
        if (view.isSelected() && undoManager != null) {
            undoManager.redo();
        } else {
            view.startAnimation(shake);
        }
    }
}
