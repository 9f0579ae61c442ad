/*
 * Decides, from the build flavour alone, whether the app is the multi-effect one or a
 * single-effect one, and which screens, banners and ads follow from that. Every answer goes
 * through is(), which compares a fixed name with BuildConfig.FLAVOR, so the answers are fixed for
 * a build and need no stored state. EffectModeState adds answers that also read preferences, and
 * Companion answers for the result screen; both read INSTANCE.
 */
package com.lordevio.ui.base;

import com.lordevio.ui.App;
import com.lordevio.ui.base.data.preferences.BasePreferences;

import editor.video.motion.fast.slow.BuildConfig;

/**
 * What the build's flavour makes of program A: the multi-effect app ("world", "china") or a
 * single-effect app that opens straight into one effect ("vivi" slow motion, "fast", "reverse",
 * "stop"). INSTANCE, instance and state are the same object.
 */
public final class EffectMode {

    public static final EffectMode INSTANCE = new EffectMode();
    public static final EffectMode instance = INSTANCE;
    public static final EffectMode state = INSTANCE;
    public static final Companion Companion = new Companion();

    private EffectMode() {
    }

    /**
     * The match is exact and case-sensitive, so flavours such as "world" or "china" match none of
     * the effect checks and count as multi-effect.
     */
    private static boolean is(String flavor) {
        return flavor.equals(BuildConfig.FLAVOR);
    }

    public boolean isSlow() {
        return is("vivi");
    }

    public boolean isFast() {
        return is("fast");
    }

    public boolean isReverse() {
        return is("reverse");
    }

    public boolean isStop() {
        return is("stop");
    }

    /**
     * No flavour is a music or collage app.
     */
    public boolean isMusic() {
        return false;
    }

    public boolean isCollage() {
        return false;
    }

    public boolean isSlowMotion() {
        return isSlow();
    }

    public boolean isFastMotion() {
        return isFast();
    }

    public boolean isStopMotion() {
        return isStop();
    }

    /**
     * Since isMusic and isCollage always return false, this is true exactly for the vivi, fast,
     * reverse and stop builds.
     */
    public boolean isSingleEffect() {
        return isSlow() || isFast() || isReverse() || isStop() || isMusic() || isCollage();
    }

    public boolean isEnabled() {
        return isSingleEffect();
    }

    /**
     * The stop-motion app starts in the camera: it has no screen to go back to.
     */
    public boolean isInitialized() {
        return isStop();
    }

    public boolean isGalleryVisible() {
        // For example, world and china show the gallery, and of the single-effect builds only stop
        // does.
        return !isSingleEffect() || isStop();
    }

    public boolean isAdAlwaysShown() {
        return false;
    }

    /**
     * The "china" build shows no ads.
     */
    public boolean isAdFree() {
        return is("china");
    }

    public boolean isAdDisabled() {
        return false;
    }

    public boolean isBannerEnabled() {
        return !isSingleEffect();
    }

    public static final class EffectModeState {
        private EffectModeState() {
        }

        public static boolean isActive() {
            return INSTANCE.isSingleEffect();
        }

        public static boolean isFirstLaunch() {
            // A stored launch count at or below 1 counts as the first launch; from 2 on this is
            // false.
            return BasePreferences.getInt$default(App.getPreferences(), "count_launches", 0, 2, null) <= 1;
        }

        /**
         * A single-effect app asks to accept the privacy terms before it reads the user's media.
         */
        public static boolean isPrivacyPending() {
            // Multi-effect builds never report a pending privacy step, whatever the stored flag
            // says.
            return isActive() && !App.getPreferences().getBoolean("privacy_accepted", false);
        }

        public static boolean isPrivacyRequired() {
            return isPrivacyPending();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The result screen offers premium in the multi-effect app and reminds the single-effect
         * apps' users of it.
         */
        public boolean showsBanner() {
            return !INSTANCE.isSingleEffect();
        }

        public boolean showsRemind() {
            return INSTANCE.isSingleEffect();
        }

        public boolean hidesRemind() {
            // True only in the china build, so its result screen also drops the reminder that
            // showsRemind would give.
            return INSTANCE.isAdFree();
        }

        public boolean isSilent() {
            return false;
        }
    }
}
