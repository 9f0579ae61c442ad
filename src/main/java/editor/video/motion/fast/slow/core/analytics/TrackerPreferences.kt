/*
 * Counts completed processing runs in SharedPreferences and reports the count as a bucket label to
 * Tracker. Both public entry points bump the same stored counter; only their reporting differs.
 */
package editor.video.motion.fast.slow.core.analytics

import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackerPreferences @Inject constructor(private val preferences: SharedPreferences) {

    /**
     * Reports on every call. For example, the fourth call stores 3 and sends "3-5", and the fifth
     * stores 4 and sends null.
     */
    fun processIncrement() {
        val count = getIncrementedCount()
        sendTrack(count)
    }

    /**
     * Still increments the shared counter, but reports only when the result is 0, which happens on
     * the first call against an empty store.
     */
    fun processZero() {
        val count = getIncrementedCount()
        if (count == 0) sendTrack(count)
    }

    private fun getIncrementedCount(): Int {
        // A missing key defaults to -1, so the first increment yields 0. apply() writes the new
        // value asynchronously.
        val last = preferences.getInt(KEY_COMPLETE_COUNT, -1)
        val incremented = last + 1
        preferences.edit().putInt(KEY_COMPLETE_COUNT, incremented).apply()
        return incremented
    }

    // Only the first count of each range gets a bucket name; other counts report null
    private fun sendTrack(count: Int) {
        val key: String? = when (count) {
            0 -> "0"
            1 -> "1"
            2 -> "2"
            3 -> "3-5"
            6 -> "6-10"
            11 -> "11-40"
            41 -> "41-100"
            101 -> "101-200"
            201 -> "201-500"
            501 -> "501-1000"
            1001 -> "1001-"
            else -> null
        }
        Tracker.trackProcessCount(key)
    }

    companion object {
        private const val KEY_TRACKER_PREFIX = "tracker_process_"
        const val KEY_COMPLETE_COUNT = KEY_TRACKER_PREFIX + "complete_count"
    }
}
