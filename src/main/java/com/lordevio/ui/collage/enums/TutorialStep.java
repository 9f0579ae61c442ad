/*
 * Ties each collage hint to its text resource and to the string key under which its shown state is
 * stored.
 */
package com.lordevio.ui.collage.enums;

import vivi.video.camera.R;

/** The collage screen's one-time hints; the key marks one as shown. */
public enum TutorialStep {
    TUTORIAL_ZOOM("collage_zoom", R.string.collage_tutorial_zoom),
    TUTORIAL_SWAP("collage_swap", R.string.collage_tutorial_swap);

    private final String key;
    private final int textRes;

    TutorialStep(String key, int textRes) {
        this.key = key;
        this.textRes = textRes;
    }

    /**
     * This key is what gets passed to markShown when the hint is tapped.
     */
    public final String getKey() {
        return key;
    }

    public final int getTextRes() {
        return textRes;
    }
}
