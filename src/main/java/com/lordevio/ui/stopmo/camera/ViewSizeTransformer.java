/*
 * Maps a picture resolution to the size of its preview bitmap, scaling both sides by one ratio so
 * the aspect ratio is kept.
 */
package com.lordevio.ui.stopmo.camera;

import android.view.View;

import io.fotoapparat.parameter.Resolution;

import kotlin.jvm.functions.Function1;

/**
 * Sizes the preview bitmap of a picture: its longer side is capped at the view's height (never
 * scaled up); with no laid-out view the default factor applies.
 */
final class ViewSizeTransformer implements Function1<Resolution, Resolution> {
    private final View target;
    private final float defaultScale;

    ViewSizeTransformer(View target, float defaultScale) {
        this.target = target;
        this.defaultScale = defaultScale;
    }

    @Override
    public Resolution invoke(Resolution input) {
        float ratio = this.defaultScale;
        int longer = Math.max(input.getWidth(), input.getHeight());
        if (this.target != null && this.target.getHeight() > 0) {
            // For example, 4000x3000 in a 1000 px tall view gives ratio 0.25 and 1000x750, while
            // 800x600 gives ratio 1 and stays the same.
            ratio = longer > this.target.getHeight() ? this.target.getHeight() / (float) longer : 1f;
        }
        // The int cast truncates, so a side can lose a fraction: 1001 scaled by 0.3 gives 300.
        return new Resolution((int) (input.getWidth() * ratio), (int) (input.getHeight() * ratio));
    }
}
