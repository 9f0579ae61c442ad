/*
 * Singleton over the injected SharedPreferences that keeps one-shot flags (first run, privacy
 * policy, tracking outcomes, pop-up, per-tutorial completion) and prefixed config strings. The
 * commit() writers persist synchronously. The apply() writers return at once and persist in the
 * background.
 */
package editor.video.motion.fast.slow.core.utils

import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppPreferences @Inject constructor(private val preferences: SharedPreferences) {


    fun saveFirst() {
        preferences.edit().putBoolean(FIRST, true).apply()
    }

    fun saveConfigValue(key: String, value: String?) {
        preferences.edit().run {
            putString(FIREBASE_CONFIG_PREFIX + key, value)
            commit()
        }
    }

    /**
     * Saving a null value removes the key, so this falls back to default, and the !! does not fail
     * for a non-null default.
     */
    fun getConfigValue(key: String, default: String) = preferences.getString(FIREBASE_CONFIG_PREFIX + key, default)!!

    /**
     * Returns true until endTutorial stores true for the same tutorial name.
     */
    fun hasTutorial(tutorial: String) = preferences.getBoolean(KEY_TUTORIAL_PREFIX + tutorial, false).not()

    fun endTutorial(tutorial: String) {
        preferences.edit().run {
            putBoolean(KEY_TUTORIAL_PREFIX + tutorial, true)
            commit()
        }
    }

    fun isPopUpClosed() = preferences.getBoolean(KEY_DA_POPUP, false)

    fun setPopUpClosed(isClosed: Boolean = true) {
        preferences.edit().run {
            putBoolean(KEY_DA_POPUP, isClosed)
            commit()
        }
    }




    /**
     * Returns true until acceptPrivacyPolicy runs.
     */
    fun needShowPrivacyPolicy() = preferences.getBoolean(PRIVACY_POLICY_ACCEPTED, false).not()

    fun acceptPrivacyPolicy() {
        preferences.edit().putBoolean(PRIVACY_POLICY_ACCEPTED, true).apply()
    }

    fun saveTrackFailedOnce() {
        preferences.edit().putBoolean(TRACK_FAILED, true).apply()
    }

    fun isTrackFailedOnce() = preferences.getBoolean(TRACK_FAILED, false)

    fun saveTrackSuccessOnce() {
        preferences.edit().putBoolean(TRACK_SUCCESS, true).apply()
    }

    fun isTrackSuccessOnce() = preferences.getBoolean(TRACK_SUCCESS, false)

    /**
     * Returns the stored value (default true) and stores its negation, so successive calls
     * alternate: true, false, true, and so on.
     */
    fun needToShowWatermarkDialog() = preferences.getBoolean(KEY_WATERMARK_DIALOG, true).apply {
        preferences.edit().putBoolean(KEY_WATERMARK_DIALOG, this.not()).apply()
    }

    companion object {
        private const val KEY_TUTORIAL_PREFIX = "KEY_TUTORIAL_"
        private const val KEY_WATERMARK_DIALOG = "KEY_WATERMARK_DIALOG"
        private const val KEY_DA_POPUP = "KEY_DA_POPUP"
        private const val PRIVACY_POLICY_ACCEPTED = "KEY_PRIVACY_POLICY_ACCEPTED"
        private const val TRACK_FAILED = "firebase_track_failed"
        private const val TRACK_SUCCESS = "firebase_track_success"
        private const val FIREBASE_CONFIG_PREFIX = "firebase_config_"
        private const val FIRST = "first"
    }


}
