/*
 * Offers two ways to remove the watermark: buying the WATERMARK in-app item, or watching one
 * rewarded video. Both button labels are built with applyFontBlack. The forever label is built
 * again when inventory loads, because the price may not be known at first. A granted reward is
 * recorded through purchaseRepository. Closing the ad sets the back flag, and the next onResume
 * then leaves the screen after a short delay.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.extensions.applyFontBlack
import editor.video.motion.fast.slow.core.utils.Dev

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

import org.solovyev.android.checkout.Inventory

@Back
@Layout(layout = R.layout.fragment_rewarded_watermark)
class RewardedWatermarkFragment : LandingBaseFragment {

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data) {

    }

    constructor() : super() {

    }

    /**
     * Set only by the rewarded ad close callback and not reset here, so every later resume of this
     * fragment triggers the delayed back navigation.
     */
    var back = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOnce()
        initForever()
        if (savedInstanceState == null) {
            // Counted only on first creation, so recreation after a configuration change does not
            // log the open again.
            Tracker.openRewarded()
        }
        view.findViewById<TextView>(R.id.forever).setOnClickListener {
            Tracker.deleteWatermarkButton()
            purchase(InApps.WATERMARK)
        }
        view.findViewById<AppCompatTextView>(R.id.once).setOnClickListener {
            Tracker.seeAdsForDeleteButton()
            IronSource.setRewardedVideoListener(object : RewardedVideoListener {
                override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
                }

                override fun onRewardedVideoAdRewarded(placement: Placement) {
                    // Only a completed reward grants the item; a show failure is just logged, and
                    // closing early sets back without granting anything.
                    purchaseRepository.reward(InApps.WATERMARK)
                }

                override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
                    Dev.e(error)
                }

                override fun onRewardedVideoAdClosed() {
                    back = true
                }

                override fun onRewardedVideoAdOpened() {

                }

                override fun onRewardedVideoAdStarted() {
                }

                override fun onRewardedVideoAdEnded() {
                }

                override fun onRewardedVideoAdClicked(placement: Placement?) {
                    placement?.run {
                        Dev.e(rewardName + " " + rewardAmount)
                    }
                }

            })
            // The placement name passed here must match a rewarded placement configured for the ad
            // SDK.
            IronSource.showRewardedVideo("rewarded_remove_watermark")
        }
    }

    override fun onResume() {
        super.onResume()
        if (back) {
            // The 200 delay posted on the view lets the fragment finish resuming after the ad
            // activity closes before back is pressed.
            view?.postDelayed({
                activity?.onBackPressed()
            }, 200)
        }
    }

    private fun initForever() {
        val price = purchaseRepository.getPrice(InApps.WATERMARK)
        if (context != null) {
            (if (price.isBlank())
                getString(R.string.remove_wm_forever_button, "").replace("()", "").trim()
            else
                getString(R.string.remove_wm_forever_button, purchaseRepository.getPrice(InApps.WATERMARK))).run {
                view?.findViewById<TextView>(R.id.forever)?.text = this.applyFontBlack(getString(R.string.remove_wm_forever_text))
            }
        }
    }

    private fun initOnce() {
        view?.findViewById<AppCompatTextView>(R.id.once)?.text =
                getString(R.string.remove_wm_once_button).applyFontBlack(
                        getString(R.string.remove_wm_once_text))
    }

    override fun onInAppsLoaded(inApps: Inventory.Product) {
        super.onInAppsLoaded(inApps)
        // Inventory arrives asynchronously after the view exists, so the label is rebuilt to
        // include the now-known price.
        initForever()
    }
}
