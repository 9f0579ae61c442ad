/*
 * Wraps one SharedPreferences with typed getters and setters and passes every key through
 * getPrefix, so a subclass can keep its keys apart within a shared file. Writes use apply, which
 * updates the in-memory values at once and saves them to disk in the background, so a read right
 * after a write sees the new value.
 */
package com.lordevio.ui.base.data.preferences;

import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file; every key is stored under getPrefix() + key.
 */
public class BasePreferences {

	private final SharedPreferences preferences;

	public BasePreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * Empty here, so keys are stored exactly as given; a subclass overrides it to namespace its
	 * keys.
	 */
	public String getPrefix() {
		return "";
	}

	/**
	 * Every read and write goes through this, so changing the prefix changes which stored values
	 * are seen.
	 */
	private String key(String key) {
		return getPrefix() + key;
	}

	public final String readString(String key, String defaultValue) {
		return preferences.getString(key(key), defaultValue);
	}

	public final void writeString(String key, String value) {
		preferences.edit().putString(key(key), value).apply();
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key(key), defaultValue);
	}

	public final void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key(key), value).apply();
	}

	public final long getLong(String key, long defaultValue) {
		return preferences.getLong(key(key), defaultValue);
	}

	public final void putLong(String key, long value) {
		preferences.edit().putLong(key(key), value).apply();
	}

	public final int getInt(String key, int defaultValue) {
		return preferences.getInt(key(key), defaultValue);
	}

	/**
	 * Adds one to an int counter that starts at 0.
	 */
	public final void increment(String key) {
		// The raw key is passed to getInt because getInt adds the prefix itself; a missing key
		// counts as 0, so the first call stores 1.
		preferences.edit().putInt(key(key), getInt(key, 0) + 1).apply();
	}

	// Bit 2 of the mask selects the default value 0.
	public static long getLong$default(BasePreferences preferences, String key, long defaultValue, int mask, Object marker) {
		return preferences.getLong(key, (mask & 2) != 0 ? 0L : defaultValue);
	}

	/**
	 * Same rule as getLong$default: mask 3 has bit 2 set, so the default becomes 0, while mask 1
	 * keeps the given default.
	 */
	public static int getInt$default(BasePreferences preferences, String key, int defaultValue, int mask, Object marker) {
		return preferences.getInt(key, (mask & 2) != 0 ? 0 : defaultValue);
	}
}
