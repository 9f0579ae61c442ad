package com.lordevio.ui

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lordevio.ui.audio.DownloadObserver
import app.core.common.di.AppComponent
import editor.video.motion.fast.slow.core.firebase.PushManager
import com.lordevio.ui.base.billing.BillingHelper
import com.lordevio.ui.base.billing.BillingManager
import com.lordevio.ui.base.data.preferences.BasePreferences
import com.lordevio.ui.base.data.preferences.Preferences
import com.lordevio.core.data.predict.PriceConfig
import shared.core.app.notify.NotificationHelper

/**
 * Program A's application: the preferences, the billing state and the application context for
 * every screen (Java reads them as App.getX(), Kotlin as App.x).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        preferences = Preferences(getSharedPreferences("preferences", Context.MODE_PRIVATE))
        sessionPreferences = BasePreferences(getSharedPreferences("session", Context.MODE_PRIVATE))
        billing = BillingHelper(BillingManager.instance)
        notificationHelper = NotificationHelper(this)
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

        private lateinit var notificationHelper: NotificationHelper

        private val priceConfig = PriceConfig()

        /** The price set in use, named in purchase events. */
        @JvmStatic
        fun config(): PriceConfig = priceConfig

        @JvmStatic
        fun getPriceConfig(): PriceConfig = priceConfig

        /** Schedules the reminder alarms and shows the reminder an alarm asks for. */
        @JvmStatic
        fun getNotificationHelper(): NotificationHelper = notificationHelper

        @JvmStatic
        fun context(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        private val bitmapCache = HashMap<String, Bitmap>()

        /** The pictures the editor drew for texts and stickers, by property id. */
        @JvmStatic
        fun bitmapCache(): MutableMap<String, Bitmap> = bitmapCache

        private val downloads by lazy { DownloadObserver() }

        /** The downloads of the audio library's tracks. */
        @JvmStatic
        fun getDownloadObserver(): DownloadObserver = downloads

        private val handler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun getMainHandler(): Handler = handler

        /** Which tutorials were shown: kept in the app's preferences. */
        @JvmStatic
        fun tutorials(): Preferences = preferences

        private var component: AppComponent? = null

        /** The graph of the processing backend, made once for the running application. */
        @JvmStatic
        fun component(): AppComponent = component?.takeIf { it.isFor(instance) }
            ?: AppComponent(instance).also { component = it }

        @JvmStatic
        fun getComponent(): AppComponent = component()

        @JvmStatic
        fun handler(): Handler = handler

        /** The push session, which a finished job starts afresh. */
        @JvmStatic
        fun session(): PushManager = component().session()

        @JvmStatic
        fun counters(): BasePreferences = preferences
    }
}
