// Stands for IronSource mediation (ads SDK, not served): shows no ads.
package com.ironsource.mediationsdk

import android.app.Activity
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

object IronSource {
    @JvmStatic
    fun setAdaptersDebug(enabled: Boolean) {}

    // No ad is ever ready, so no listener is called.
    @JvmStatic
    fun isRewardedVideoAvailable(): Boolean = false

    @JvmStatic
    fun setRewardedVideoListener(listener: RewardedVideoListener?) {}

    @JvmStatic
    fun showRewardedVideo(placementName: String) {}

    @JvmStatic
    fun setInterstitialListener(listener: InterstitialListener?) {}

    @JvmStatic
    fun removeInterstitialListener() {}

    /**
     * Nothing loads and the interstitial listener is never called, unlike IronSource, which
     * reports each load as ready or failed.
     */
    @JvmStatic
    fun loadInterstitial() {}

    @JvmStatic
    fun showInterstitial() {}

    @JvmStatic
    fun showInterstitial(placementName: String) {}

    @JvmStatic
    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity)

    @JvmStatic
    fun loadBanner(banner: IronSourceBannerLayout) {}

    @JvmStatic
    fun loadBanner(banner: IronSourceBannerLayout, placementName: String) {}
}
