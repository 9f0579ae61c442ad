/*
 * Wraps a SharedPreferences instance through BasePreferences, supplying the "push_" prefix and
 * plain string reads and writes. An enum pairs each effect Action with a used-flag key and a topic
 * key.
 */
package com.lordevio.ui.base.data.preferences;

import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.lordevio.ui.router.Action;

public final class NotifyPreferences extends BasePreferences {

	public NotifyPreferences(SharedPreferences preferences) {
		super(preferences);
	}

	private final String prefix = "push_";

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Keep
	public enum EffectPrefs {
		/**
		 * Each constant stores its two key strings and its Action unchanged; nothing here reads or
		 * writes them.
		 */
		FAST("effect_fast_used", "topic_fast_topic", Action.Fast),
		SLOW("effect_slow_used", "topic_slow_topic", Action.Slow),
		STOP("effect_stop_used", "topic_stop_topic", Action.StopMotion),
		REVERSE("effect_reverse_used", "topic_reverse_topic", Action.Reverse);

		private final String keyUsed;
		private final String keyTopic;
		private final Action effect;

		EffectPrefs(String keyUsed, String keyTopic, Action effect) {
			this.keyUsed = keyUsed;
			this.keyTopic = keyTopic;
			this.effect = effect;
		}

		public final Action getEffect() {
			return effect;
		}

		public final String getKeyTopic() {
			return keyTopic;
		}

		public final String getKeyUsed() {
			return keyUsed;
		}

	}

	public final String getString(String key) {
		// The empty string is passed to readString as its default value.
		return readString(key, "");
	}

	public final void putString(String key, String value) {
		writeString(key, value);
	}

}
