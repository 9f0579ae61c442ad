/*
 * Forwards a tap on the record button to the fragment's camera permission request, so capture
 * waits on the permission outcome.
 */
package com.lordevio.ui.gallery;

import android.view.View;

/**
 * The toolbar's record action: films a new clip once the camera may be used.
 */
final class CameraClickListener implements View.OnClickListener {
    private final GalleryFragment fragment;

    CameraClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GalleryFragment.access$requestCameraPermission(this.fragment);
    }
}
