/*
 * Requests one interstitial and shows it when the network reports it ready, in the placement
 * recorded by the last show call. The place field is the only state: show sets it, the ready
 * callback consumes it, and cancel clears it and removes the listener, so a load finishing after
 * cancel shows nothing.
 */
package com.lordevio.ui.ads

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

/**
 * One fullscreen ad of the ad network: loaded on request and shown in its placement once ready,
 * unless cancelled first.
 */
object FullscreenAd {
    private var place: String? = null

    fun show(place: String) {
        this.place = place
        IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdReady() {
                this@FullscreenAd.place?.let { IronSource.showInterstitial(it) }
                // Cleared after the first showing, so a later ready callback on the same listener
                // shows nothing.
                this@FullscreenAd.place = null
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {}
            override fun onInterstitialAdShowFailed(error: IronSourceError?) {}
            override fun onInterstitialAdOpened() {}
            override fun onInterstitialAdClosed() {}
            override fun onInterstitialAdShowSucceeded() {}
            override fun onInterstitialAdClicked() {}
        })
        IronSource.loadInterstitial()
    }

    fun cancel() {
        place = null
        IronSource.removeInterstitialListener()
    }
}
