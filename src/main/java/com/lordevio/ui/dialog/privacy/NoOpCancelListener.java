package com.lordevio.ui.dialog.privacy;

import android.content.DialogInterface;

/**
 * Cancel listener whose onCancel does nothing; the single shared INSTANCE is installed where a
 * dialog needs one.
 */
final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
