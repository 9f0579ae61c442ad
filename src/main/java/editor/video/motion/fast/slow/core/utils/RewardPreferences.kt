/*
 * Stores reward flags in SharedPreferences under the prefix "reward_" plus the caller's key, along
 * with the time each reward was granted. isAvailable reads only the flag, and removeReward deletes
 * both entries.
 */
package editor.video.motion.fast.slow.core.utils

import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject

class RewardPreferences @Inject constructor(private val preferences: SharedPreferences) {
    companion object {
        private const val PREFIX_REWARD = "reward_"
        private const val PREFIX_REWARD_TIME = "reward_time_"
    }

    fun addReward(key: String) {
        // commit = true writes synchronously, so the flag and its timestamp are saved before
        // addReward returns.
        preferences.edit(commit = true) {
            putBoolean(PREFIX_REWARD + key, true)
            putLong(PREFIX_REWARD_TIME + key, System.currentTimeMillis())
        }
    }

    fun isAvailable(key: String): Boolean {
        return preferences.getBoolean(PREFIX_REWARD + key, false)
    }

    fun removeReward(key: String) {
        preferences.edit(commit = true) {
            remove(PREFIX_REWARD + key)
            remove(PREFIX_REWARD_TIME + key)
        }
    }

}
