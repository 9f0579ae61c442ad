/*
 * Mirrors the redo button: the button's selected state, set while an undo is available, decides
 * between stepping back and shaking. A missing undo manager also only shakes.
 */
package com.lordevio.ui.cut;

import android.view.View;
import android.view.animation.Animation;

import com.lordevio.ui.edit.player.UndoManager;

/** Steps back; with nothing to undo the button shakes. */
final class UndoClickListener implements View.OnClickListener {

    private final CutFragment fragment;
    private final Animation shake;

    UndoClickListener(CutFragment fragment, Animation shake) {
        this.fragment = fragment;
        this.shake = shake;
    }

    @Override
    public void onClick(View view) {
        UndoManager undoManager = CutFragment.getUndoManager(fragment);
        if (view.isSelected() && undoManager != null) {
            undoManager.undo();
        } else {
            view.startAnimation(shake);
        }
    }
}
