/*
 * Sets Firebase Remote Config defaults, fetches and activates values on one flavor, and copies
 * four variant values into AppPreferences. The getters read those copies from AppPreferences, not
 * from Remote Config, so a fetched value takes effect on later reads and persists across launches.
 * Until a value is saved, the fallback passed to getConfigValue applies, and it matches the
 * default in getDefault. The class also logs Firebase Analytics events, some only once per
 * install, using flags in AppPreferences.
 */
package editor.video.motion.fast.slow.core.firebase

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.utils.AppPreferences
import editor.video.motion.fast.slow.core.utils.Dev
import editor.video.motion.fast.slow.core.utils.Flavor

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class RemoteConfig @Inject constructor(
    private val analytics: FirebaseAnalytics,
    private val preferences: AppPreferences,
) {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun init() {
        // Settings use the builder's defaults; setDefaults supplies a value for any key the
        // fetched config lacks.
        remoteConfig.setConfigSettings(FirebaseRemoteConfigSettings.Builder().build())
        remoteConfig.setDefaults(getDefault() as Map<String, Any>)
        fetch()
    }

    private fun fetch() {
        // Only the Lordevio flavor fetches. Other flavors keep the defaults and whatever is already
        // stored in preferences.
        if (!Flavor.isLordevio()) return
        // Cached values younger than 12 hours (43200 seconds) are reused instead of making a
        // network request.
        remoteConfig.fetch(TimeUnit.HOURS.toSeconds(12))
            .addOnSuccessListener {
                // Activating before saveConfig makes getString return the fetched values. On
                // failure nothing is saved, and the preferences keep their earlier values.
                remoteConfig.activateFetched()
                saveConfig()
            }
            .addOnFailureListener { e ->
                e.printStackTrace()
            }
    }

    private fun getDefault(): Map<String, String> {
        return mapOf(
            PRO_PRICE_VARIANT to "lordevio_pro",
            ITEM_VARIANT to "default",
            WATERMARK_PRICE_VARIANT to "watermark",
            SALE_VARIANT to "default"
        )
    }

    //=====================================================================================//
    //                                          Firebase                                   //
    //=====================================================================================//

    private fun saveConfig() {
        saveConfigValue(PRO_PRICE_VARIANT)
        saveConfigValue(ITEM_VARIANT)
        saveConfigValue(WATERMARK_PRICE_VARIANT)
        saveConfigValue(SALE_VARIANT)
    }

    private fun saveConfigValue(key: String) {
        // Stores the active Remote Config string under the same key, so getConfigValue finds it by
        // that key.
        preferences.saveConfigValue(key, remoteConfig.getString(key))
        Dev.e("save config $key ${remoteConfig.getString(key)}")
    }

    private fun getConfigValue(key: String, default: String): String {
        return preferences.getConfigValue(key, default)
    }

    //=====================================================================================//
    //                                           UI                                        //
    //=====================================================================================//

    fun getItemIconVariant(): String {
        return getConfigValue(ITEM_VARIANT, "default")
    }

    fun getSaleVariant(): String {
        return getConfigValue(SALE_VARIANT, "default")
    }

    //=====================================================================================//
    //                                          In App                                     //
    //=====================================================================================//

    fun getSku(inApp: InApp): String? {
        // Only PRO and WATERMARK have a configurable SKU; any other InApp gets null.
        return when {
            inApp == InApps.PRO -> getConfigValue(PRO_PRICE_VARIANT, "lordevio_pro")
            inApp == InApps.WATERMARK -> getConfigValue(WATERMARK_PRICE_VARIANT, "watermark")
            else -> null
        }
    }

    //=====================================================================================//
    //                                        Analytics                                    //
    //=====================================================================================//

    fun bannerTap() {
        analytics.logEvent(BANNER_TAP, Bundle())
    }

    fun itemTap() {
        analytics.logEvent(ITEM_TAP, Bundle())
    }

    fun trackGlFailed() {
        // Logged at most once, and the saved flag also blocks trackSuccess from then on.
        if (preferences.isTrackFailedOnce()) return
        analytics.logEvent(TRACK_FAILED, Bundle())
        preferences.saveTrackFailedOnce()
    }

    fun trackSuccess() {
        // Skipped once either flag is set, so a device that logged a GL failure never logs
        // success.
        if (preferences.isTrackFailedOnce() || preferences.isTrackSuccessOnce()) return
        analytics.logEvent(TRACK_SUCCESS, Bundle())
        preferences.saveTrackSuccessOnce()
    }

    fun trackSku(sku: String, bundle: Bundle? = null) {
        // The two checks are independent, so a SKU listed under both PRO and WATERMARK logs both
        // events. The event names reuse the config keys.
        if (InApps.PRO.skus.contains(sku)) analytics.logEvent(PRO_PRICE_VARIANT, bundle ?: Bundle())
        if (InApps.WATERMARK.skus.contains(sku)) analytics.logEvent(WATERMARK_PRICE_VARIANT, bundle ?: Bundle())
    }

    companion object {
        private const val ITEM_VARIANT = "item_variant"
        private const val PRO_PRICE_VARIANT = "pro_price_variant"
        private const val WATERMARK_PRICE_VARIANT = "watermark_price_variant"
        private const val SALE_VARIANT = "sale_variant"
        private const val BANNER_TAP = "banner_tap"
        private const val ITEM_TAP = "item_tap"
        private const val TRACK_FAILED = "analytics_gl_failed"
        private const val TRACK_SUCCESS = "analytics_success"
    }

}
