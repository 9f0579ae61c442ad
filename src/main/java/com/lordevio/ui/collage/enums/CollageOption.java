/*
 * Lists the collage background and spacing settings, and each constant carries the string resource
 * used as its title.
 */
package com.lordevio.ui.collage.enums;

import androidx.annotation.Keep;

import vivi.video.camera.R;

@Keep
public enum CollageOption {
    COLOR(R.string.collage_bpicker_backcolor),
    IMAGE(R.string.collage_bpicker_background),
    GRADIENT(R.string.collage_bpicker_gradients),
    ROUNDED_EDGES(R.string.collage_bpicker_roundcorners),
    DISTANCE(R.string.collage_bpicker_margins);

    private final int titleRes;

    CollageOption(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
