/*
 * Lists the image backgrounds, each a drawable resource and a dark flag, in the order the pickers
 * show them.
 */
package com.lordevio.ui.collage.enums;

import vivi.video.camera.R;

/**
 * Image backgrounds of the collage screen. isDark marks the ones that need premium (the collage
 * screen asks for it before going on). Parcels keep the ordinal, so the order must stay.
 */
public enum ImageType {
    PAPER(R.drawable.collage_image_paper, false),
    CONCRETE(R.drawable.collage_image_concrete, false),
    NIGHT(R.drawable.collage_image_night, true),
    NEON(R.drawable.collage_image_neon, true);

    private final int resId;
    private final boolean dark;

    ImageType(int resId, boolean dark) {
        this.resId = resId;
        this.dark = dark;
    }

    /** The choices, in picker order. */
    public static ImageType[] all() {
        // Pickers index this array by list position, so a position maps to the right constant only
        // while the order here is kept.
        return values();
    }

    /** Every value, indexed by ordinal. */
    public static ImageType[] allValues() {
        return values();
    }

    public final int getResId() {
        return resId;
    }

    public final boolean isDark() {
        return dark;
    }
}
