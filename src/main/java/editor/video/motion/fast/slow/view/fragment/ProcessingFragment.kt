/*
 * Runs the processing screen while a video job is executed, showing a progress bar, a randomly
 * picked GIF and a reminder text built from the chosen effect. ExecuteFragment drives it through
 * the onProgress, onError and onSuccess overrides. On a first creation with a clip duration above
 * 3000 in a flavor with ads, it registers an interstitial listener and starts loading an ad, which
 * is shown as soon as it is ready. Both outcome callbacks remove that listener before routing
 * onward: success goes to the completion screen with the output, and failure goes to a
 * flavor-dependent screen.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.extensions.toHtml
import editor.video.motion.fast.slow.core.extensions.toast
import editor.video.motion.fast.slow.core.utils.DurationUtils
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType

import kotlin.random.Random

@Layout(layout = R.layout.fragment_processing)
@Back
@Title(title = R.string.title_processing)
class ProcessingFragment : ExecuteFragment {

    private val TAG = javaClass.simpleName

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    constructor()

    /**
     * The flavor checks run in order and the first match wins; data!! throws if no data was
     * passed, and when no flavor matches the user goes to effect selection.
     */
    override fun onError(errorMsg: Int) {
        IronSource.removeInterstitialListener()
        Tracker.processFail(data)
        toast(errorMsg)
        if (Flavor.isSlow())
            router?.openTools(data!!)
        else if (Flavor.isFast())
            router?.openVideos(data!!.copy(effect = ActionType.Fast))
        else if (Flavor.isReverse())
            router?.openVideos(data!!.copy(effect = ActionType.Reverse))
        else if (Flavor.isStop())
            router?.openStopMotion(data!!.copy(effect = ActionType.StopMotion))
        else
            router?.openChooseEffect()
    }

    @SuppressLint("SetTextI18n")
    override fun onProgress(progress: Int, part: Int, countParts: Int) {
        // The combined value comes from DurationUtils and accounts for which part of how many is
        // being processed.
        view!!.findViewById<ProgressBar?>(R.id.progressBar)?.progress = DurationUtils.getCombiningProgress(progress, part, countParts)
        // The percentage is read back from the bar rather than from the combined value, so the
        // label shows exactly what the bar holds; a bar value of 42 gives the processing title
        // followed by ": 42%".
        view!!.findViewById<TextView?>(R.id.textProgress)?.text =
                resources.getString(R.string.title_processing) + ": " + view!!.findViewById<ProgressBar>(R.id.progressBar).progress + "%"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRemindText()
        // A non-null saved state means the view is being recreated, for example after rotation, so
        // the ad is not loaded a second time.
        if (savedInstanceState == null && Media.duration(data?.source) > 3000 && Flavor.hasAds()) {
            IronSource.setInterstitialListener(object : InterstitialListener {
                override fun onInterstitialAdReady() {
                    // Flavors matched by isLordevio show the default placement; all others use the
                    // named placement from resources.
                    if (Flavor.isLordevio())
                        IronSource.showInterstitial()
                    else
                        IronSource.showInterstitial(getString(R.string.interstitial_placement))
                }
                override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError?) {}
                override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError?) {}
                override fun onInterstitialAdOpened() {}
                override fun onInterstitialAdClosed() {}
                override fun onInterstitialAdShowSucceeded() {}
                override fun onInterstitialAdClicked() {}
            })
            IronSource.loadInterstitial()
        }
        Glide.with(requireContext()).load(getGif()).into(view.findViewById<AppCompatImageView>(R.id.gif))
    }

    private fun getGif(): Int {
        // Names without a drawable are dropped first, so the random index covers only resolvable
        // ids; at least one must resolve, because nextInt(0, 0) throws.
        return GIFS.mapNotNull { getId(it) }.let { it[Random.nextInt(0, it.size)] }
    }

    private fun getId(resName: String): Int? {
        return if (context != null)
            try {
                // getIdentifier returns 0 for an unknown name, and takeIf turns that into null so
                // mapNotNull discards it.
                context!!.resources.getIdentifier(resName, "drawable", context!!.packageName).takeIf { it != 0 }
            } catch (e: Exception) {
                null
            }
        else null
    }

    private fun setRemindText() {
        if (context != null) {
            if (Flavor.isLordevio() || Flavor.isChinaLordevio()) {
                // The remind text is made visible only in the lordevio flavors, but its content is
                // filled in for every flavor.
                requireView().findViewById<TextView?>(R.id.textRemind)?.show()
            }
            resources.getString(R.string.processing_remind).let {
                // The tags for the current effect are appended to the base string, and the result
                // is parsed as HTML so that markup in either part is rendered.
                val text = "$it${ResourcesUtils.getRemindTags(context!!, data!!.effect)}"
                requireView().findViewById<TextView?>(R.id.textRemind)?.setText(text.toHtml(), TextView.BufferType.SPANNABLE)
            }
        }
    }

    override fun onSuccess(output: String?) {
        Log.e(TAG, "onSuccess: $output")
        IronSource.removeInterstitialListener()
        // The listener is removed first, so an ad that becomes ready later cannot show over the
        // next screen.
        router?.nextCompleteProcessing(data!!, output)
    }

    companion object {

        /**
         * Each name must match a drawable resource in this package.
         */
        private var GIFS = arrayOf("processing_dog", "processing_dogs", "processing_girl", "processing_stop", "processing_anime")
    }
}
