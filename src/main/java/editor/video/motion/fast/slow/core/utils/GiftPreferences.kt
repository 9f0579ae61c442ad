/*
 * Stores per-key unlock flags in SharedPreferences under an "unlocked_" prefix and writes them
 * synchronously.
 */
package editor.video.motion.fast.slow.core.utils

import android.content.SharedPreferences

import javax.inject.Inject

class GiftPreferences @Inject constructor(private val preferences: SharedPreferences) {

    fun isUnlocked(key: String, isUnlocked: Boolean = false) = preferences.getBoolean(UNLOCKED_PREFIX + key, isUnlocked)

    /**
     * Passing false re-locks the key.
     */
    fun unlock(key: String, isUnlocked: Boolean = true) {
        preferences.edit().run {
            putBoolean(UNLOCKED_PREFIX + key, isUnlocked)
            commit()
        }
    }

    companion object {
        private const val UNLOCKED_PREFIX = "unlocked_"
    }
}
