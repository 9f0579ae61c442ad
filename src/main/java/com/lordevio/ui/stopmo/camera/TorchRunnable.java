/*
 * Applies a torch-support result fixed at construction: when supported, the listener's view is
 * shown, and when not, it is passed to gone.
 */
package com.lordevio.ui.stopmo.camera;

import com.lordevio.ui.base.ViewExtensions;

/**
 * Shows the torch control when the camera has a torch, hides it otherwise.
 */
final class TorchRunnable implements Runnable {
    private final TorchStateListener listener;
    private final boolean supported;

    TorchRunnable(TorchStateListener listener, boolean supported) {
        this.listener = listener;
        this.supported = supported;
    }

    @Override
    public void run() {
        if (this.supported) {
            ViewExtensions.show(this.listener.view);
        } else {
            ViewExtensions.gone(this.listener.view);
        }
    }
}
