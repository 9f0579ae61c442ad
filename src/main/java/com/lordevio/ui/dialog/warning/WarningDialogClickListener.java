/*
 * Handles clicks for WarningDialog by a fixed code, keeping the owner as an Object and casting it
 * back when needed. Code 0 calls onConfirm on the target fragment if it implements
 * WarningDialogListener and then dismisses; codes 1 and 2 only dismiss.
 */
package com.lordevio.ui.dialog.warning;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class WarningDialogClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public WarningDialogClickListener(int i, Object obj) {
        this.id = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            Fragment target = ((WarningDialog) this.owner).getTargetFragment();
            // A missing target, or one that does not implement the listener, becomes null. The yes
            // button then just dismisses without confirming.
            if (!(target instanceof WarningDialog.WarningDialogListener)) {
                target = null;
            }
            WarningDialog.WarningDialogListener warningDialogListener = (WarningDialog.WarningDialogListener) target;
            if (warningDialogListener != null) {
                warningDialogListener.onConfirm();
            }
            ((WarningDialog) this.owner).dismiss();
        } else if (i == 1) {
            ((WarningDialog) this.owner).dismiss();
        } else if (i == 2) {
            ((WarningDialog) this.owner).dismiss();
        } else {
            throw null;
        }
    }
}
