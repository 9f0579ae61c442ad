package com.lordevio.ui.dialog.privacy;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener that returns true for every key, so the dialog's own key handling, Back included,
 * never sees it.
 */
final class ConsumeKeyListener implements DialogInterface.OnKeyListener {
    public static final ConsumeKeyListener INSTANCE = new ConsumeKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return true;
    }
}
