/*
 * Sends every analytics event the app records through MyTracker, as an event name plus a small
 * attribute map. It also holds the enums whose strings or ordinals those events and the screen
 * bundles carry.
 */
package com.lordevio.ui.base.analytics

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.my.tracker.MyTracker

/**
 * Program A's analytics events, sent through MyTracker, and the names and sources they carry.
 */
object Tracker {

    /**
     * Key of the tracker bundle passed to the subscription and pack screens.
     */
    const val KEY = "tracker_data"

    fun trackDialog(dialog: DialogFragment) {
        // The dialog's simple class name is the only attribute sent.
        MyTracker.trackEvent("dialog open", mapOf("name" to dialog.javaClass.simpleName))
    }

    fun trackRate(rating: Int) {
        // The star count is sent as a string, since the attribute values are strings.
        MyTracker.trackEvent("rate", mapOf("stars" to rating.toString()))
    }

    fun trackRateLater() {
        // Later and never share the rate event and differ only in the name attribute.
        MyTracker.trackEvent("rate", mapOf("name" to "later"))
    }

    fun trackRateNever() {
        MyTracker.trackEvent("rate", mapOf("name" to "never"))
    }

    object Screen {
        fun track(fragment: Fragment, name: String = fragment.javaClass.simpleName) {
            // An empty name sends nothing; by default the fragment's simple class name is used.
            if (name.isNotEmpty()) MyTracker.trackEvent("screen", mapOf("name" to name))
        }
    }

    /**
     * Where the user was sent to the premium screen from; it travels in the tracker bundle by
     * ordinal under "pro_source".
     */
    enum class ProSource(val value: String) {
        MAIN_PRO_CARD("main pro card"),
        MAIN_PACKS("main packs"),
        WATERMARK_CLOSE("watermark close"),
        COLLAGE_IMAGES("collage images"),
        COLLAGE_GRADIENTS("collage gradients");

        val sourceName: String
            get() = value

        /**
         * Only the ordinal is stored, so reordering these constants changes which source a saved
         * or passed bundle refers to.
         */
        fun createBundle(): Bundle = Bundle().apply { putInt("pro_source", ordinal) }

        /**
         * Each read builds a new Bundle.
         */
        val bundle: Bundle
            get() = createBundle()
    }

    enum class Source(val value: String) {
        CAMERA("camera"), GALLERY("gallery"), SHARE("share")
    }

    /**
     * Video length ranges in milliseconds, both ends included.
     */
    enum class Length(val begin: Long, val end: Long) {
        /**
         * For example, a 15000 ms video falls in SHORT and a 15001 ms one in MEDIUM; only 0 ms is
         * NONE.
         */
        NONE(0, 0),
        SHORT(1, 15000),
        MEDIUM(15001, 60000),
        LONG(60001, Long.MAX_VALUE)
    }

    enum class StoreSource(val value: String) {
        TAP_BAR("tap bar"), SEE_MORE("see more")
    }

    /**
     * Java reads eventName through getName().
     */
    enum class Event(@get:JvmName("getName") val eventName: String) {
        WATERMARK_CLOSE("watermark close"),
        WATERMARK_EVEN_BETTER("watermark even better")
    }

    enum class From(val label: String) {
        MULTISCREEN("multiscreen")
    }

    enum class Button(val label: String) {
        BUY_PRO("buy pro"), REMOVE_WATERMARK("remove watermark")
    }

    enum class Library(val value: String) {
        USER("user"), RECOMMENDED("recommended")
    }

    enum class BillingPeriod(val periodName: String) {
        MONTH("month"), YEAR("year"), FOREVER("forever")
    }
}
