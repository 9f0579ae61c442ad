/*
 * Build-variant checks that compare BuildConfig.FLAVOR with fixed strings, plus feature switches
 * for ads and in-app purchases that also turn off when an instrumented test is running.
 */
package editor.video.motion.fast.slow.core.utils

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.BuildConfig

object Flavor {

    /**
     * Evaluated once. It is true when the Espresso class can be loaded.
     */
    val isRunningTest by lazy {
        try {
            Class.forName("androidx.test.espresso.Espresso")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }


    fun isLordevio(): Boolean = BuildConfig.FLAVOR == "world"
    fun isChinaLordevio(): Boolean = BuildConfig.FLAVOR == "china"
    fun isSlow(): Boolean = BuildConfig.FLAVOR == "vivi"
    fun isReverse(): Boolean = BuildConfig.FLAVOR == "reverse"
    fun isFast(): Boolean = BuildConfig.FLAVOR == "fast"
    fun isStop(): Boolean = BuildConfig.FLAVOR == "stop"
    /**
     * Ads need all three conditions: the flavor is not "china", the purchase repository says not
     * pro, and no test is running. The repository is queried on each call.
     */
    fun hasAds() = isChinaLordevio().not() && App.appComponent.purchaseRepository().isPro().not() && isRunningTest.not()
    fun hasInApps() = (isLordevio() || isSlow()) && isRunningTest.not()
    fun appName(): String {
        // Only "vivi" maps to "ViviApp", and every other flavor maps to "LordevioApp".
        return when (BuildConfig.FLAVOR) {
            "vivi" -> "ViviApp"
            else -> "LordevioApp"
        }
    }
    fun isNewApp(): Boolean {
        return isFast() || isStop() || isReverse()
    }

    fun isDebug(): Boolean = false
    fun isDebugAdds(): Boolean = false
}
