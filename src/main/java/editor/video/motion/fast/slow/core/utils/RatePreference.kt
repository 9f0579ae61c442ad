/*
 * Decides when to ask for a rating from a private "rate" preferences file. It holds a success
 * counter, the last answer ("late" or "no") and a never flag. The caller passes the thresholds to
 * isCanShow. showed() and criticalFail() zero the counter, and onYes() and donNotShowAgain() stop
 * the prompt for good.
 */
package editor.video.motion.fast.slow.core.utils

import android.content.Context
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * When to ask for a rating: after enough finished videos since it was last shown, counted anew
 * after a failed one; never again once the user has rated or declined for good.
 */
@Singleton
class RatePreference @Inject constructor(context: Context) {

    /**
     * The file is separate from the app's injected SharedPreferences, so its keys cannot clash
     * with theirs.
     */
    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Successes needed: [first] before it was ever answered, [afterLate] after "later", [afterNo]
     * after "no".
     */
    fun isCanShow(first: Int, afterLate: Int, afterNo: Int): Boolean {
        // The never flag outranks every counter, so once it is set no threshold can bring the
        // prompt back.
        if (preferences.getBoolean(KEY_NEVER, false)) return false
        // With no answer stored, the first threshold applies. For example, isCanShow(3, 5, 10)
        // after onLate() needs 5 successes counted since the last reset.
        val needed = when (preferences.getString(KEY_ANSWER, null)) {
            ANSWER_LATE -> afterLate
            ANSWER_NO -> afterNo
            else -> first
        }
        // The check uses >=, so the prompt stays allowed on every later call until showed() zeroes
        // the counter.
        return preferences.getInt(KEY_SUCCESS, 0) >= needed
    }

    /**
     * Reads and writes the counter in one edit. A missing counter starts at 0, so the first
     * success stores 1.
     */
    fun onSuccess() = preferences.edit { putInt(KEY_SUCCESS, preferences.getInt(KEY_SUCCESS, 0) + 1) }

    fun criticalFail() = preferences.edit { putInt(KEY_SUCCESS, 0) }

    /**
     * Resets the count after the prompt appears, so the next prompt needs a full new run of
     * successes under whichever answer is stored.
     */
    fun showed() = preferences.edit { putInt(KEY_SUCCESS, 0) }

    /**
     * A positive answer just sets the never flag. It stores no answer string.
     */
    fun onYes() = donNotShowAgain()

    fun onNo() = preferences.edit { putString(KEY_ANSWER, ANSWER_NO) }

    fun onLate() = preferences.edit { putString(KEY_ANSWER, ANSWER_LATE) }

    fun donNotShowAgain() = preferences.edit { putBoolean(KEY_NEVER, true) }

    companion object {
        private const val NAME = "rate"
        private const val KEY_SUCCESS = "success_count"
        private const val KEY_ANSWER = "answer"
        private const val KEY_NEVER = "never"
        private const val ANSWER_LATE = "late"
        private const val ANSWER_NO = "no"
    }
}
