/*
 * Handles taps in the gradient list by smooth-scrolling the tapped item to the snap point. The
 * chooser's scroll listeners take it from there.
 */
package com.lordevio.ui.collage.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import editor.video.motion.fast.slow.view.adapter.RecyclerItemClickListener;

import vivi.video.camera.R;

/** A tapped gradient scrolls to the centre, where it is chosen. */
final class GradientSelectionListener implements RecyclerItemClickListener.OnItemClickListener {

    private final CollageGradientChooser chooser;

    GradientSelectionListener(CollageGradientChooser chooser) {
        this.chooser = chooser;
    }

    /**
     * The tap sets nothing itself. The choice follows from the scroll listeners once they read the
     * item at the snap point.
     */
    @Override
    public void onItemClick(View view, int position) {
        ((RecyclerView) chooser.findCachedView(R.id.images)).smoothScrollToPosition(position);
    }
}
