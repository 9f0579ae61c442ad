/*
 * Stores push topic state in SharedPreferences: one-shot boolean flags and the last subscribed
 * topic name per key, all written with apply. PushManager reads a stored name, compares it with a
 * freshly built one, and writes back the new name or an empty string.
 */
package editor.video.motion.fast.slow.core.firebase

import android.content.SharedPreferences

import editor.video.motion.fast.slow.ffmpeg.entity.ActionType

import javax.inject.Inject

class PushPreferences @Inject constructor(
    private val preferences: SharedPreferences,
) {

    fun isFirst(): Boolean {
        // Defaults to true, so a fresh install counts as first.
        return preferences.getBoolean(KEY_PUSH_FIRST, true)
    }

    fun setFirst() {
        preferences.edit().putBoolean(KEY_PUSH_FIRST, false).apply()
    }

    fun isUsed(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun setUsed(key: String) {
        preferences.edit().putBoolean(key, true).apply()
    }

    fun getTopic(key: String): String {
        // A missing key reads as an empty string, which PushManager treats as no topic held.
        return preferences.getString(key, "")!!
    }

    fun setTopic(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        const val KEY_PUSH_FIRST = "topic_push_first"
        const val TOPIC_PREFIX = "topic_"
        const val EFFECT_PREFIX = "effect_"

        const val KEY_LAST_VISIT = "${TOPIC_PREFIX}last_visit"
        const val KEY_LAST_START = "${TOPIC_PREFIX}last_start"
        const val KEY_PRO = "${TOPIC_PREFIX}pro"
    }

    /**
     * Pairs each effect with its used-flag key and topic key; PushManager loops over all entries.
     */
    enum class EffectPrefs(
        val keyUsed: String,
        val keyTopic: String,
        val effect: ActionType,
    ) {
        FAST("${EFFECT_PREFIX}fast_used", "${TOPIC_PREFIX}fast_topic", ActionType.Fast),
        SLOW("${EFFECT_PREFIX}slow_used", "${TOPIC_PREFIX}slow_topic", ActionType.Slow),
        STOP("${EFFECT_PREFIX}stop_used", "${TOPIC_PREFIX}stop_topic", ActionType.StopMotion),
        REVERSE(
            "${EFFECT_PREFIX}reverse_used",
            "${TOPIC_PREFIX}reverse_topic",
            ActionType.Reverse
        );
    }
}
