/*
 * Holds only a static Companion with a private constructor; the class has no fields or methods of
 * its own.
 */
package com.lordevio.ui.launch;

/**
 * The launch's settings; MainActivity reads only its companion, and keeps the launch counters
 * themselves in App.getPreferences().
 */
public final class LaunchConfig {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
