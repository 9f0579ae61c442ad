/*
 * On click it asks the fragment for its router and opens the stop-motion gallery from that
 * fragment; when there is no router, the click does nothing.
 */
package com.lordevio.ui.stopmo;

import android.view.View;

import com.lordevio.ui.router.Router;

/**
 * The last frame's button opens the frames screen.
 */
final class GalleryClickListener implements View.OnClickListener {
    private final StopMotionFragment fragment;

    GalleryClickListener(StopMotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Router router = this.fragment.getRouter();
        if (router != null) {
            router.openStopMotionGallery(this.fragment);
        }
    }
}
