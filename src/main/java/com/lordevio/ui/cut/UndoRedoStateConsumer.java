/*
 * Receives availability values from a stream and copies each one onto the button's selected state.
 * The undo and redo click listeners read that state to decide whether to act.
 */
package com.lordevio.ui.cut;

import android.view.View;

import io.reactivex.functions.Consumer;

import vivi.video.camera.R;

/** Marks the redo (kind 0) or undo (kind 1) button selected while that step is possible. */
final class UndoRedoStateConsumer<T extends Boolean> implements Consumer<T> {

    private final int kind;
    private final CutFragment fragment;

    UndoRedoStateConsumer(int kind, CutFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(T available) {
        View button = fragment.findCachedView(kind == 0 ? R.id.redo : R.id.undo);
        button.setSelected(available);
    }
}
