/*
 * Persists the outcome of the last command in SharedPreferences under three keys. saveSuccess and
 * saveError record it, state() reads it back and reset() clears it. Writes use apply(), so they
 * show in memory at once and reach disk asynchronously.
 */
package editor.video.motion.fast.slow.ffmpeg

import android.content.SharedPreferences

import editor.video.motion.fast.slow.ffmpeg.entity.State

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommandPreference @Inject constructor(private val preferences: SharedPreferences) {

    fun saveSuccess(id: Long, output: String?) {
        preferences.edit()
            .putLong(KEY_COMMAND_ID, id)
            .putBoolean(KEY_COMMAND_STATUS, true)
            .putString(KEY_COMMAND_OUTPUT, output)
            .apply()
    }

    /**
     * The output key is not written, so an output stored by an earlier saveSuccess stays and
     * state() returns it with status false.
     */
    fun saveError(id: Long) {
        preferences.edit()
            .putLong(KEY_COMMAND_ID, id)
            .putBoolean(KEY_COMMAND_STATUS, false)
            .apply()
    }

    /**
     * Returns null until both id and status are stored, or when the stored id is -1.
     */
    fun state(): State? {
        if (!preferences.contains(KEY_COMMAND_ID)) return null
        if (!preferences.contains(KEY_COMMAND_STATUS)) return null
        val id = preferences.getLong(KEY_COMMAND_ID, -1)
        if (id == -1L) {
            return null
        }
        return State(
            id, preferences.getBoolean(KEY_COMMAND_STATUS, false),
            preferences.getString(KEY_COMMAND_OUTPUT, null)
        )
    }

    fun reset() {
        preferences.edit()
            .remove(KEY_COMMAND_ID)
            .remove(KEY_COMMAND_STATUS)
            .remove(KEY_COMMAND_OUTPUT)
            .apply()
    }

    companion object {
        const val KEY_COMMAND_ID = "command_id"
        const val KEY_COMMAND_STATUS = "command_status"
        const val KEY_COMMAND_OUTPUT = "command_output"
    }
}
