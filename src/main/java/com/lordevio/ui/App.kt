package com.lordevio.ui

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.lordevio.ui.base.billing.BillingHelper
import com.lordevio.ui.base.billing.BillingManager
import com.lordevio.ui.base.data.preferences.BasePreferences
import com.lordevio.ui.base.data.preferences.Preferences

/**
 * Program A's application: the preferences, the billing state and the application context for
 * every screen (Java reads them as App.getX(), Kotlin as App.x).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Program B's storage and ffmpeg layer, which program A's screens share, read their context here.
        editor.video.motion.fast.slow.App.appComponent = editor.video.motion.fast.slow.core.injection.AppComponent.buildComponent(this)
        preferences = Preferences(getSharedPreferences("preferences", Context.MODE_PRIVATE))
        sessionPreferences = BasePreferences(getSharedPreferences("session", Context.MODE_PRIVATE))
        billing = BillingHelper(BillingManager.instance)
    }

    fun isPremium(): Boolean = billing.isPremium()

    fun isPurchased(sku: String): Boolean = billing.isPurchased(sku)

    fun isWatermarkEnabled(): Boolean = billing.isWatermarkEnabled()

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        @JvmStatic
        lateinit var preferences: Preferences
            private set

        /**
         * Kept for the current launch only: MainActivity resets its flags on each fresh start.
         */
        @JvmStatic
        lateinit var sessionPreferences: BasePreferences
            private set

        private lateinit var billing: BillingHelper

        @JvmStatic
        fun billing(): BillingHelper = billing

        @JvmStatic
        fun context(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        private val bitmapCache = HashMap<String, Bitmap>()

        /** The pictures the editor drew for texts and stickers, by property id. */
        @JvmStatic
        fun bitmapCache(): MutableMap<String, Bitmap> = bitmapCache

        /** Which tutorials were shown: kept in the app's preferences. */
        @JvmStatic
        fun tutorials(): Preferences = preferences
    }
}
