/*
 * Adds tutorial flags to the base preferences, stored as "tutorial_" plus a name with no extra
 * prefix.
 */
package com.lordevio.ui.base.data.preferences;

import android.content.SharedPreferences;

/**
 * The app's main preferences: launch counters, rate dialog state and shown tutorials.
 */
public final class Preferences extends BasePreferences {

	public Preferences(SharedPreferences preferences) {
		super(preferences);
	}

	/**
	 * A tutorial is shown until markShown is called with its key.
	 */
	public boolean shouldShowTutorial(String key) {
		// A missing key reads as false, so a tutorial that was never marked is shown.
		return !getBoolean("tutorial_" + key, false);
	}

	public void markShown(String key) {
		putBoolean("tutorial_" + key, true);
	}
}
