/*
 * Gives a view group a new default LayoutTransition, replacing any it had, so changes to its
 * children animate; a null group is ignored.
 */
package helpers.common.layout.utils;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

/**
 * Rows shown or hidden later (the manage rows, the banner) move into place animated.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static void prepare(ViewGroup group) {
        if (group != null) {
            group.setLayoutTransition(new LayoutTransition());
        }
    }
}
