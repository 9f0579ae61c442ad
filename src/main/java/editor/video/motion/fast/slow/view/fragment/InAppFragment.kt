/*
 * Shows a purchase screen for one in-app item, previewing it on a player and offering either that
 * item or the PRO upgrade. The InApp and optional user video come from the arguments set by
 * newInstance. A remote-config variant picks which sale views are shown and where the PRO price is
 * written. Prices are first filled in onViewCreated. They are filled again in onInAppsLoaded,
 * which also wires up the purchase buttons.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.utils.CalendarUtils
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.filter.Filter
import kotlinx.android.synthetic.main.fragment_inapp.*
import org.solovyev.android.checkout.Inventory

@Back
@Layout(layout = R.layout.fragment_inapp)
class InAppFragment : LandingBaseFragment() {

    /**
     * Assigned in onViewCreated before initSaleTest and initTextFields read it.
     */
    private lateinit var variant: String
    /**
     * Only created for the "timer" variant, so the start and cancel calls in onResume and onPause
     * do nothing for the other variants.
     */
    private var timer: CountDownTimer? = null

    companion object {
        private const val DEFAULT_FULL_PRICE = 3000000L
        private const val SALE = 600000f
        const val KEY_IN_APP = "in_app"
        const val KEY_USER_VIDEO = "video_user"

        /**
         * Stores both values under the KEY_ constants, which the inApp and videoUser getters read
         * back; videoUser may be stored as null.
         */
        fun newInstance(inApp: InApp, videoUser: Uri?): Fragment {
            val fragment = InAppFragment()

            val args = Bundle()
            args.putParcelable(KEY_IN_APP, inApp)
            args.putParcelable(KEY_USER_VIDEO, videoUser)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        App.appComponent.inject(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initSaleTest and initTextFields, which both branch on variant.
        variant = App.appComponent.remoteConfig().getSaleVariant()
        initSaleTest()
        textItemName?.text = resources.getString(R.string.inapp_frame)
        buttonUnlockSimple?.text = resources.getString(R.string.inapp_unlock, "")
        buttonSkip?.setOnClickListener { activity?.onBackPressed() }
        val inApp = inApp
        // Fills prices from whatever the repository holds now; onInAppsLoaded fills them again
        // once the inventory arrives.
        initTextFields(inApp)
        // PRO hides the item preview, since the unlock button already covers it; an sku not listed
        // here leaves the layout as inflated.
        when (inApp.sku) {
            InApps.PRO.sku -> layout_item?.gone()
            InApps.REC.sku -> showItem(Frame.REC)
            InApps.REDPAINT.sku -> showItem(Frame.RED_PAINT)
            InApps.RAINBOW.sku -> showItem(Frame.RAINBOW)
            InApps.DIGITALCLOCK.sku -> showItem(Frame.CLOCK)
            InApps.HELLOWINTER.sku -> showItem(Frame.WINTER)
            InApps.GOLDENSTARS.sku -> showItem(Frame.STARS)
            InApps.DOLLAR.sku -> showItem(Frame.DOLLAR)
            InApps.GLITCH.sku -> showItem(Frame.GLITCH)
            InApps.GRAYSCALE.sku -> showItem(Filter.GRAYSCALE)
        }
    }

    // Shows or hides the sale elements depending on the remote config variant
    private fun initSaleTest() {
        // A variant not listed here leaves these views as inflated.
        when (variant) {
            "default" -> {
                textTimer.gone()
                frameCross.show()
                textPricePro.show()
                textSale.show()
            }
            "timer" -> {
                textTimer.show()
                frameCross.show()
                textPricePro.show()
                textSale.show()
                initTimer()
            }
            "button" -> {
                textTimer.gone()
                frameCross.gone()
                textPricePro.gone()
                textSale.gone()
            }
        }
    }

    private fun initTimer() {
        // With a Long.MAX_VALUE duration it effectively never finishes, ticking every second to
        // redraw the time left before midnight; onFinish restarts it anyway.
        timer = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val time = CalendarUtils.timeBeforeMidnight()
                textTimer?.text = resources.getString(R.string.limited_offer, time)
            }

            override fun onFinish() {
                start()
            }
        }
    }

    /**
     * Plays the user's video when one was passed; otherwise it plays the bundled store preview.
     * The item's filter or frame is then applied on top.
     */
    private fun showItem(item: Item) {
        textItemName?.text = item.title()
        videoUser?.let {
            player.setUri(it)
        } ?: run {
            player.setUri(Uri.parse("asset:///resources/preview/store.mp4"))
            // repeat the whole preview
            player.player.player.repeatMode = 2
            player.player.play()
        }
        if (item is Filter) {
            player.setFilter(item.filter)
        } else if (item is Frame) {
            player.setFrame(item)
        }
    }

    override fun onResume() {
        // The player resumes before super, and in onPause it pauses before the timer is cancelled
        // and super runs.
        player?.onResume()
        super.onResume()
        timer?.start()
    }

    override fun onPause() {
        player?.onPause()
        timer?.cancel()
        super.onPause()
    }

    override fun onDestroyView() {
        player?.onDestroyView()
        super.onDestroyView()
    }

    override fun onInAppsLoaded(inApps: Inventory.Product) {
        super.onInAppsLoaded(inApps)
        val inApp = inApp
        // Click listeners are set only here, so the purchase buttons do nothing until the
        // inventory has loaded.
        initInApp(inApp)
        initTextFields(inApp)
    }

    private fun initInApp(inApp: InApp) {
        buttonUnlockSimple?.setOnClickListener {
            Tracker.item()
            purchase(inApp)
        }
        unlock?.setOnClickListener {
            Tracker.pro()
            purchase(InApps.PRO)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initTextFields(inApp: InApp) {
        val proPrice = purchaseRepository.getPrice(InApps.PRO)
        val price = purchaseRepository.getPrice(inApp)
        val microPrice = purchaseRepository.getAmount(InApps.PRO)
        // The "button" variant hides the sale views and shows the PRO price as text; the other
        // variants put it on the unlock button.
        if (variant == "button") {
            textPricePro?.text = proPrice
        } else {
            unlock?.text = resources.getString(R.string.inapp_buy) + " " + proPrice
        }
        buttonUnlockSimple?.text = resources.getString(R.string.inapp_unlock, price)

        // A zero amount falls back to the default. For example, 3000000 / 600000 gives "5.00" in
        // textPriceCross.
        val fullPrice = if (microPrice == 0L) DEFAULT_FULL_PRICE else microPrice
        val priceSale = String.format("%.02f", fullPrice / SALE)
        textPriceCross?.text = priceSale
    }

    /**
     * Read from the arguments on each access.
     */
    private val inApp: InApp
        get() = arguments!!.getParcelable<Parcelable>(KEY_IN_APP) as InApp

    /**
     * Null when no video was passed or the stored value is not a Uri.
     */
    private val videoUser: Uri?
        get() = arguments!!.getParcelable<Parcelable>(KEY_USER_VIDEO) as? Uri
}
