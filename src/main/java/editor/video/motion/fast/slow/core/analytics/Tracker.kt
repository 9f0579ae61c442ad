/*
 * Turns user actions in the video editor into analytics events and sends them through MyTracker's
 * trackEvent, each as an event name plus a map of string parameters built from the Event, Params
 * and Values constants. Most public methods build their map in place and send it at once. Video
 * lifecycle events go through videoEvent, which reads the editing data, then through
 * trackVideoEvent, which adds a key only for non-null inputs. Purchase events first resolve the
 * sku to an alias. Donation impressions also fire a network image request. The object keeps no
 * state, so calls may come in any order.
 */
package editor.video.motion.fast.slow.core.analytics

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.my.tracker.MyTracker.trackEvent

import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.data.entities.DonationType
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.extensions.toUp
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.ffmpeg.entity.Quality
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.view.activity.MainActivity
import editor.video.motion.fast.slow.view.fragment.InAppFragment
import editor.video.motion.fast.slow.view.fragment.MainBaseFragment
import editor.video.motion.fast.slow.view.router.EditingData
import editor.video.motion.fast.slow.view.widget.editor.stickers.Sticker

import vivi.video.camera.R

/**
 * Stateless singleton: every method either sends one event, sends nothing when its input is
 * filtered out, or (for donation opens) sends one event plus an image request.
 */
object Tracker {

    fun chooseEffect(type: ActionType) = trackEvent(
        Event.CHOOSE_EFFECT,
        mapOf(Params.EFFECT to type.name.toUp())
    )

    fun getVideo(source: String) = trackEvent(
        Event.GET_VIDEO,
        mapOf(Params.SOURCE to source)
    )

    fun trim(apply: Boolean, duration: Long) {
        // The raw duration is never sent; only its bucket label from lengthFromDuration goes out.
        val length = lengthFromDuration(duration)
        trackEvent(
            Event.TRIM,
            mapOf(
                Params.APPLY to apply.toString(),
                Params.LENGTH to length
            )
        )
    }

    fun applyEffect(type: ActionType, speed: Float) {
        // speed.toInt() truncates toward zero, so a speed of 0.5 is sent as "0" and 1.9 as "1".
        trackEvent(
            Event.APPLY_EFFECT,
            mapOf(
                Params.EFFECT_CONFIRM to type.name.toUp(),
                Params.SPEED to speed.toInt().toString()
            )
        )
    }

    fun quality(quality: Quality) =
        trackEvent(Event.QUALITY, mapOf(Params.QUALITY to quality.name))

    fun purchaseTap(sku: String, fragment: MainBaseFragment) {
        // An sku with no alias makes getAlias return null, and then no event is sent at all.
        InApps.getAlias(sku)?.let { alias ->
            trackPurchase(Event.purchaseTap(alias), fragment)
        }
    }

    fun purchaseComplete(sku: String, fragment: MainBaseFragment) {
        // Same alias rule as purchaseTap; the two event names differ only by the " TAP" suffix
        // that Event.purchaseTap appends.
        InApps.getAlias(sku)?.let { alias ->
            trackPurchase(Event.purchase(alias), fragment)
        }
    }

    private fun trackPurchase(event: String, fragment: MainBaseFragment) {
        val newMap = mutableMapOf<String, String>()
        // The previous screen from MainActivity is preferred; the fragment's own nameScreen is
        // used when the activity is not a MainActivity or previousScreenName() gives null.
        newMap[Params.SCREEN_SOURCE] =
            (fragment.activity as? MainActivity)?.previousScreenName() ?: fragment.nameScreen
        // SCREEN_ITEM is added only for InAppFragment and only when data, inApp and alias are all
        // non-null; otherwise the map carries just SCREEN_SOURCE.
        if (fragment is InAppFragment) {
            fragment.data?.inApp?.alias?.let { newMap[Params.SCREEN_ITEM] = it }
        }
        trackEvent(event, newMap.toMap())
    }

    /**
     * frame, effect and filter default to NONE rather than null, and duration defaults to 0. A
     * call with only eventName therefore still sends FRAME, EFFECT and FILTER as NONE and LENGTH
     * as the 0-3 bucket. TYPE and SOUND are omitted in that case.
     */
    private fun trackVideoEvent(
        eventName: String,
        type: ActionType? = null,
        frame: Frame? = Frame.NONE,
        effect: Filter? = Filter.NONE,
        filter: Filter? = Filter.NONE,
        duration: Long? = 0,
        sound: Boolean? = null,
        hasMusic: Boolean = false,
        social: Social? = null,
        hasText: Boolean = false
    ) {
        val map = mutableMapOf<String, String>()

        type?.let { map[Params.TYPE] = it.name.toUp() }
        frame?.let { map[Params.FRAME] = it.name }
        effect?.let { map[Params.EFFECT] = it.name }
        filter?.let { map[Params.FILTER] = it.name }
        duration?.let { map[Params.LENGTH] = lengthFromDuration(it) }
        // SOUND has three values plus absence: true with music gives TRACK, true without music
        // gives ORIGINAL, false gives OFF, and null leaves the key out.
        sound?.let {
            map[Params.SOUND] = if (it) {
                if (hasMusic) Values.TRACK else Values.ORIGINAL
            } else {
                Values.OFF
            }
        }
        social?.let { map[Params.SOCIAL] = it.name }
        // TEXT is sent only when the video has text; there is no "false" value for it.
        if (hasText) {
            map[Params.TEXT] = Values.TEXT
        }

        trackEvent(eventName, map.toMap())
    }

    fun trackApply(name: String) {
        trackEvent(Event.APPLY, mapOf(Params.NAME to name))
    }

    /**
     * Only duration, sound, music, social and text come from the editing data. Frame, effect and
     * filter always keep trackVideoEvent's NONE defaults here. Null data sends just those defaults
     * plus LENGTH for 0.
     */
    private fun videoEvent(eventName: String, data: EditingData?, social: Social? = null) =
        data.let {
            if (it != null) {
                // Media.duration(it.source) supplies the number that lengthFromDuration buckets,
                // so both must use the same unit for the buckets to mean anything.
                trackVideoEvent(
                    eventName,
                    duration = Media.duration(it.source),
                    sound = it.hasSound(),
                    hasMusic = it.hasMusic(),
                    social = social,
                    hasText = it.hasText()
                )
            } else {
                // Without data the social argument is dropped too, so a share with null data sends
                // no SOCIAL key.
                trackVideoEvent(eventName)
            }
        }

    fun processSuccessCompleteFirst(data: EditingData?) =
        videoEvent(Event.COMPLETE_FIRST, data)

    fun processSuccess(data: EditingData?) = videoEvent(Event.COMPLETE, data)

    fun processFail(data: EditingData?) = videoEvent(Event.FAIL, data)

    fun share(data: EditingData?, social: Social? = null) =
        videoEvent(Event.SHARE, data, social)

    //tap in tab
    fun tapTab(view: View?) {
        // The when yields a tab label or null and then feeds the ?.let below. A null view or an
        // unknown id yields null and sends nothing.
        when (view?.id) {
            R.id.tabMusic -> "SOUND"
            R.id.tabFilters -> "FILTER"
            R.id.tabFrames -> "FRAME"
            R.id.tabSpeed -> "EFFECT"
            // The More tab sends its own MORE event and returns early, so it never reaches the
            // TAB_TAP call.
            R.id.tabMore -> {
                trackEvent(Event.MORE)
                return
            }
            else -> null
        }?.let { tab ->
            trackEvent(Event.TAB_TAP, mapOf(Params.NAME to tab))
        }
    }

    // only known period buckets are tracked
    fun trackProcessCount(value: String?) {
        value?.let {
            // The string must equal one of the bucket constants exactly. For example "3-5" is
            // sent, while "4" or "3 - 5" is silently dropped.
            if (when (it) {
                    Values.PERIOD_0,
                    Values.PERIOD_1,
                    Values.PERIOD_2,
                    Values.PERIOD_3_5,
                    Values.PERIOD_6_10,
                    Values.PERIOD_11_40,
                    Values.PERIOD_41_100,
                    Values.PERIOD_101_200,
                    Values.PERIOD_201_500,
                    Values.PERIOD_501_1000,
                    Values.PERIOD_1001_ -> true
                    else -> false
                }
            ) {
                trackEvent(Event.COUNT_VIDEO, mapOf(Params.PERIOD to it))
            }
        }
    }

    fun rate() = trackEvent(
        Event.RATE,
        mapOf(Params.TYPE to Values.RATE)
    )

    fun rateNo() = trackEvent(
        Event.RATE,
        mapOf(Params.TYPE to Values.NO)
    )

    fun rateLate() = trackEvent(
        Event.RATE,
        mapOf(Params.TYPE to Values.LATE)
    )

    fun watermark() = trackEvent(Event.WATERMARK)

    fun deleteWatermarkButton() = trackEvent(Event.DELETE_WATERMARK_BUTTON)

    fun seeAdsForDeleteButton() = trackEvent(Event.WATERMARK_SEE_AD_BUTTON)

    fun openRewarded() = trackEvent(Event.WATERMARK_SCREEN_OPEN)

    fun tagsTap() = trackEvent(Event.COPY_TAGS)

    fun item() = trackEvent(Event.ITEM)

    fun donationOpenBanner(context: Context?) {
        // The banner impression is only recorded and pinged in the Lordevio flavor; the full-screen
        // variant has no such check.
        if (Flavor.isLordevio()) {
            donationOpen(
                context,
                DonationType.BANNER.track,
                DonationType.BANNER.linkOpen
            )
        }
    }

    fun donationOpenFullScreen(context: Context?, fromPush: Boolean) {
        // A push-opened full screen is reported with the FULL_SCREEN_PUSH track and link instead
        // of FULL_SCREEN's.
        val type = if (fromPush) DonationType.FULL_SCREEN_PUSH else DonationType.FULL_SCREEN
        donationOpen(context, type.track, type.linkOpen)
    }

    /**
     * screen is the DonationType track string and link its linkOpen URL. DONATION_SCREEN is always
     * ALL here.
     */
    private fun donationOpen(context: Context?, screen: String, link: String) {
        trackEvent(
            Event.DONATION_OPEN,
            mapOf(
                Params.DONATION_SCREEN_TYPE to screen,
                Params.DONATION_SCREEN to Values.DONATION_ALL
            )
        )

        // The event is sent before the request. With a null context the event still goes out, but
        // no request is made.
        linkPixel(context, link)
    }

    /**
     * Unlike donationOpen, a click sends only the event and requests no link.
     */
    fun donationClick(screen: String) {
        trackEvent(
            Event.DONATION_CLICK,
            mapOf(
                Params.DONATION_SCREEN_TYPE to screen,
                Params.DONATION_SCREEN to Values.DONATION_ALL
            )
        )
    }

    fun pro() = trackEvent(Event.PRO)

    fun frame(frame: Frame?) {
        // Null and Frame.NONE are both skipped, so choosing no frame never produces a FRAME event.
        if (frame != null && frame != Frame.NONE) {
            trackEvent(Event.FRAME, mapOf(Params.NAME to frame.name))
        }
    }

    fun tap(sticker: Sticker?) {
        if (sticker != null) {
            // The sticker's key is reported as NAME, for both the tap and the ready event.
            trackEvent(Event.STICKER_TAP, mapOf(Params.NAME to sticker.key))
        }
    }

    fun ready(sticker: Sticker?) {
        if (sticker != null) {
            trackEvent(Event.STICKER_READY, mapOf(Params.NAME to sticker.key))
        }
    }

    fun filter(filter: Filter?) {
        // As with frame(), a null filter or Filter.NONE sends nothing.
        if (filter != null && filter != Filter.NONE) {
            trackEvent(Event.FILTER, mapOf(Params.NAME to filter.name))
        }
    }

    fun tapShowcase(item: Item) {
        // Only Filter and Frame items are tracked; any other Item subtype matches no branch and
        // sends nothing.
        when (item) {
            is Filter -> tapFilter(item)
            is Frame -> tapFrame(item)
        }
    }

    fun tapText() {
        trackEvent(Event.ADD_TEXT)
    }

    fun editText() {
        trackEvent(Event.EDIT_TEXT)
    }

    fun tapStickers() {
        trackEvent(Event.STICKERS)
    }


    private fun tapFrame(frame: Frame) {
        trackEvent(Event.FRAME_TAP, mapOf(Params.NAME to frame.name))
    }

    private fun tapFilter(filter: Filter) {
        trackEvent(Event.FILTER_TAP, mapOf(Params.NAME to filter.name))
    }

    fun tapBanner(fragment: Fragment) {
        // NAME is the runtime class's simple name, so a renamed fragment class changes the
        // reported value.
        trackEvent(Event.BANNER_TAP, mapOf(Params.NAME to fragment.javaClass.simpleName))
    }

    fun trackScreen(fragment: Fragment) {
        // Uses the same class-name rule as tapBanner, but under the SCREEN event.
        trackEvent(Event.SCREEN, mapOf(Params.NAME to fragment.javaClass.simpleName))
    }

    fun save() = trackEvent(Event.SAVE)

    fun new() = trackEvent(Event.NEW)

    fun inspiration() = trackEvent(Event.INSPIRATION)

    fun instagram() = trackEvent(Event.INSTAGRAM)

    fun vk() = trackEvent(Event.VK)

    fun openPush() = trackEvent(Event.OPEN_PUSH)

    /**
     * Loads the URL through Glide only to trigger the request. Disk caching is off and the memory
     * cache is skipped, so each call reaches the network again. The 1x1 target discards the
     * result.
     */
    private fun linkPixel(context: Context?, url: String) {
        context?.let {
            Glide.with(it)
                .load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(object : SimpleTarget<Drawable>(1, 1) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        //nothing
                    }
                })
        }
    }

    private fun lengthFromDuration(duration: Long): String {
        // The buckets are closed ranges: 3 gives SHORT 0-3, 4 gives SHORT 4-15, 45 gives MEDIUM,
        // and 120 falls to LONG. A negative value matches no range, so it also reports LONG.
        val lengthValue = when (duration) {
            in 0..3 -> Values.SHORT_0_3
            in 4..15 -> Values.SHORT_4_15
            in 16..30 -> Values.SHORT_16_30
            in 31..119 -> Values.MEDIUM
            else -> Values.LONG
        }

        return lengthValue
    }

    /**
     * Event names sent as the first argument of trackEvent. Changing a string starts a new event
     * series in the analytics data.
     */
    class Event {
        companion object {
            const val APPLY = "29. APPLY"
            const val APPLY_EFFECT = "04. APPLY EFFECT"
            const val BANNER_TAP = "27. BANNER TAP"
            const val CHOOSE_EFFECT = "01. CHOOSE EFFECT"
            const val COMPLETE = "07. COMPLETE"
            const val COMPLETE_FIRST = "07.1 COMPLETE FIRST"
            const val COPY_TAGS = "30. COPY_HASHTAGS_TAP"
            const val COUNT_VIDEO = "23. COUNT_VIDEO"
            const val DELETE_WATERMARK_BUTTON = "25. DELETE_WATERMARK_BUTTON"
            const val DONATION_CLICK = "DA_CLICK"
            const val DONATION_OPEN = "DA_IMPRESSIONS"
            const val FAIL = "21. FAIL"
            const val FILTER = "15. FILTER"
            const val FILTER_TAP = "15.2 FILTER TAP"
            const val FRAME = "16. FRAME"
            const val FRAME_TAP = "16.2 FRAME TAP"
            const val GET_VIDEO = "02. GET VIDEO"
            const val INSPIRATION = "12. INSPIRATION"
            const val INSTAGRAM = "13. INSTAGRAM"
            const val ITEM = "20. ITEM"
            const val MORE = "31. MORE"
            const val NEW = "10. NEW"
            const val OPEN_PUSH = "14. OPEN_PUSH"
            const val PRO = "19. PRO"
            const val QUALITY = "06. QUALITY"
            const val RATE = "11. RATE"
            const val SAVE = "09. SAVE"
            const val SCREEN = "24. SCREEN"
            const val SHARE = "08. SHARE"
            const val STICKERS = "33. STICKERS"
            const val STICKER_READY = "35. STICKER READY"
            const val STICKER_TAP = "34. STICKER TAP"
            const val TAB_TAP = "22. TAB_TAP"
            const val TRIM = "03. TRIM"
            const val VK = "28. VK"
            const val WATERMARK = "18. WATERMARK"
            const val WATERMARK_SCREEN_OPEN = "27. WATERMARK_SCREEN_OPEN"
            const val WATERMARK_SEE_AD_BUTTON = "26. WATERMARK_SEE_AD_BUTTON"
            const val ADD_TEXT = "32. ADD TEXT"
            const val EDIT_TEXT = "32.1 EDIT_TEXT"

            /**
             * Builds on purchase(), so for alias a the name is "28. PURCHASE " plus toUp of a,
             * followed by " TAP".
             */
            fun purchaseTap(sku: String) = "${purchase(sku)} TAP"

            fun purchase(sku: String) = "28. PURCHASE ${sku.toUp()}"
        }
    }

    /**
     * Parameter keys. Each map built in this object uses only these as keys.
     */
    class Params {
        companion object {
            const val APPLY = "APPLY"
            const val DONATION_SCREEN = "SCREEN_DONATION"
            const val DONATION_SCREEN_TYPE = "SCREEN_DONATION_TYPE"
            const val EFFECT = "EFFECT"
            const val EFFECT_CONFIRM = "EFFECT_CONFIRM"
            const val FILTER = "FILTER"
            const val FRAME = "FRAME"
            const val LENGTH = "LENGTH"
            const val NAME = "NAME"
            const val PERIOD = "PERIOD"
            const val QUALITY = "quality"
            const val SCREEN_ITEM = "SCREEN_ITEM"
            const val SCREEN_SOURCE = "SCREEN_SOURCE"
            const val SOCIAL = "SOCIAL"
            const val SOUND = "SOUND"
            const val SOURCE = "SOURCE"
            const val SPEED = "SPEED"
            const val TEXT = "TEXT"
            const val TYPE = "TYPE"
        }
    }

    /**
     * Parameter values. SOUND, LENGTH, PERIOD and TYPE draw from fixed sets here, so a new bucket
     * must be added both here and to the method that picks it.
     */
    class Values {
        companion object {
            const val CAMERA = "CAMERA"
            const val DONATION_ALL = "ALL"
            const val EFFECT = "EFFECT"
            const val FILTER = "FILTER"
            const val FRAME = "FRAME"
            const val GALLERY = "GALLERY"
            const val LATE = "LATE"
            const val LONG = "LONG"
            const val MEDIUM = "MEDIUM"
            const val NO = "NO"
            const val OFF = "OFF"
            const val ORIGINAL = "ORIGINAL"
            const val PERIOD_0 = "0"
            const val PERIOD_1 = "1"
            const val PERIOD_2 = "2"
            const val PERIOD_3_5 = "3-5"
            const val PERIOD_6_10 = "6-10"
            const val PERIOD_11_40 = "11-40"
            const val PERIOD_41_100 = "41-100"
            const val PERIOD_101_200 = "101-200"
            const val PERIOD_201_500 = "201-500"
            const val PERIOD_501_1000 = "501-1000"
            const val PERIOD_1001_ = "1001-"
            const val RATE = "RATE"
            const val SHORT_0_3 = "SHORT 0-3"
            const val SHORT_4_15 = "SHORT 4-15"
            const val SHORT_16_30 = "SHORT 16-30"
            const val SOUND = "SOUND"
            const val TEXT = "TEXT"
            const val TRACK = "TRACK"
            const val TRUE = "TRUE"
        }
    }

    /**
     * Passed to share(); the constant's name is sent as the SOCIAL value, but only when editing
     * data is present.
     */
    enum class Social {
        INSTAGRAM,
        FACEBOOK,
        MESSENGER,
        YOUTUBE,
        WEIBO,
        WECHAT,
        QQ
    }
}
