/*
 * Each constant bundles three resource ids: a title string, a background drawable and a centre
 * drawable, and all four share the same background. Declaration order is the play order, since
 * StoryCursor walks Story.values().
 */
package com.lordevio.ui.subscription.stories;

import vivi.video.camera.R;

/**
 * The subscription screen's stories, in the order they play: a title, a background and a centre
 * picture each.
 */
public enum Story {
    FILTERS(R.string.subscription_story_filters, R.drawable.subscription_story_background, R.drawable.subscription_story_filters),
    FONTS(R.string.subscription_story_fonts, R.drawable.subscription_story_background, R.drawable.subscription_story_fonts),
    WATERMARK(R.string.subscription_story_watermark, R.drawable.subscription_story_background, R.drawable.subscription_story_watermark),
    EFFECTS(R.string.subscription_story_effects, R.drawable.subscription_story_background, R.drawable.subscription_story_effects);

    /**
     * Title string resource id, returned by titleRes.
     */
    private final int title;
    private final int background;
    private final int center;

    Story(int title, int background, int center) {
        this.title = title;
        this.background = background;
        this.center = center;
    }

    public int titleRes() {
        return title;
    }

    public int backgroundRes() {
        return background;
    }

    public int centerRes() {
        return center;
    }
}
