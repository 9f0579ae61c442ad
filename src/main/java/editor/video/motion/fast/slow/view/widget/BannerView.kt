/*
 * Hosts an IronSource banner. Construction reads size and placement from XML attributes, then
 * creates a banner layout for the hosting activity and adds it as a child. Each attach installs a
 * listener and starts a load, and a failed load is retried right away while the view is shown. If
 * construction fails before the banner is created, the exception is printed, bannerLayout stays
 * null and attaching loads nothing.
 */
package editor.video.motion.fast.slow.view.widget

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.activityContext
import editor.video.motion.fast.slow.core.utils.Dev

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var bannerLayout: IronSourceBannerLayout? = null
    var bannerAdSize: ISBannerSize = ISBannerSize.BANNER
    var placementName: String? = null

    init {
        try {
            initAttributes(context, attrs, defStyleAttr)
            // initAttributes must run first because createBanner reads bannerAdSize.
            createBanner(context.activityContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int = 0
    ) {
        attrs ?: return
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BannerView,
            defStyleAttr,
            defStyleRes
        )
        try {
            // For example, banner_size 2 gives RECTANGLE, while 0, a missing attribute or any
            // unlisted value gives BANNER.
            bannerAdSize = when (typedArray.getInt(R.styleable.BannerView_banner_size, 0)) {
                1 -> ISBannerSize.LARGE
                2 -> ISBannerSize.RECTANGLE
                3 -> ISBannerSize.SMART
                else -> ISBannerSize.BANNER
            }

            placementName = typedArray.getString(R.styleable.BannerView_placement_name)
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach replaces the listener and sends a new load request for the same layout.
        bannerLayout?.let { itBanner ->
            itBanner.bannerListener = object : BannerListener {
                override fun onBannerAdLoaded() {
                }

                override fun onBannerAdLoadFailed(error: IronSourceError?) {
                    Dev.e(error)
                    // Retries immediately on each failure only while isShown is true. Once the
                    // view or an ancestor is hidden or detached, failures are just logged.
                    if (isShown) {
                        Dev.e("repeatLoading")
                        loadBanner(itBanner)
                    }
                }

                override fun onBannerAdClicked() {
                }

                override fun onBannerAdScreenPresented() {
                }

                override fun onBannerAdScreenDismissed() {
                }

                override fun onBannerAdLeftApplication() {
                }
            }

            loadBanner(itBanner)
        }
    }

    private fun createBanner(activity: Activity) {
        bannerLayout = IronSource.createBanner(activity, bannerAdSize)

        this.addView(bannerLayout,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    fun loadBanner(bannerLayout: IronSourceBannerLayout) {
        // Uses the placement-specific load when a placement name was set and the default load
        // otherwise.
        placementName
            ?.also {
                IronSource.loadBanner(bannerLayout, it)
            }
            ?: IronSource.loadBanner(bannerLayout)
    }
}
