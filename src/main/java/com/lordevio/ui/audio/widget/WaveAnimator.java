/*
 * Runnable that redraws the wave view once each time it runs.
 */
package com.lordevio.ui.audio.widget;

/** One frame of the playing bars. */
final class WaveAnimator implements Runnable {

    private final WaveMusicView view;

    WaveAnimator(WaveMusicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
