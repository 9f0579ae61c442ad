/*
 * A dialog click listener that tells the gallery fragment's presenter to delete all frames,
 * whichever button it is attached to.
 */
package com.lordevio.ui.stopmo;

import android.content.DialogInterface;

/**
 * Confirmed: every frame of the session is deleted.
 */
final class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    private final StopMotionGalleryFragment fragment;

    DeleteAllConfirmListener(StopMotionGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StopMotionGalleryFragment.access$getPresenter$p(this.fragment).onDeleteAll();
    }
}
