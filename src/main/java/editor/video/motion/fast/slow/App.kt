/*
 * Starts app-wide services when the process creates the Application, and exposes the dependency
 * graph through static accessors. onCreate stores the instance, then sets up Crashlytics and
 * Firebase, builds the AppComponent, and then configures vector drawables, MyTracker and
 * IronSource in that order. Every companion accessor reads the shared lateinit appComponent on
 * each call. So none may run before initComponent, and a graph swapped in by setComponent is seen
 * by every later call.
 */
package editor.video.motion.fast.slow

import android.app.Application
import android.content.Context
import android.content.res.AssetManager
import android.os.Build

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.google.firebase.FirebaseApp
import com.ironsource.mediationsdk.IronSource
import com.my.tracker.MyTracker

import editor.video.motion.fast.slow.core.analytics.TrackerPreferences
import editor.video.motion.fast.slow.core.data.PurchaseRepository
import editor.video.motion.fast.slow.core.data.StoreRepository
import editor.video.motion.fast.slow.core.firebase.PushManager
import editor.video.motion.fast.slow.core.firebase.RemoteConfig
import editor.video.motion.fast.slow.core.injection.AppComponent
import editor.video.motion.fast.slow.core.utils.AppPreferences
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.core.utils.RatePreference
import editor.video.motion.fast.slow.ffmpeg.CommandPreference

import io.fabric.sdk.android.Fabric

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before any init call, so instance is already set while those steps run.
        instance = this
        initFirebase()
        initComponent()
        initVector()
        initMyTracker()
        initIronSource()
    }

    private fun initMyTracker() {
        MyTracker.createTracker("YOUR_MYTRACKER_SDK_KEY", this)
        MyTracker.initTracker()
    }

    private fun initVector() {
        // Only on API 21 or lower is AppCompat told to load vector drawables from resources.
        if (Build.VERSION.SDK_INT <= 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    private fun initFirebase() {
        Fabric.with(this, CrashlyticsCore(), Crashlytics())
        FirebaseApp.initializeApp(this)
    }

    private fun initIronSource() {
        // Adapter debug output is switched on only when the flavor reports debug ads; otherwise
        // IronSource is left unchanged.
        if (Flavor.isDebugAdds()) IronSource.setAdaptersDebug(true)
    }

    private fun initComponent() {
        // Until this runs, any read of appComponent throws UninitializedPropertyAccessException.
        appComponent = AppComponent.buildComponent(this)
    }

    /**
     * Replaces the shared graph, for example with a test double. Companion accessors pick it up on
     * their next call because they never cache it.
     */
    @VisibleForTesting
    fun setComponent(component: AppComponent) {
        appComponent = component
    }

    companion object {

        fun preferences(): AppPreferences = appComponent.appPreferences()

        fun trackerPreferences(): TrackerPreferences = appComponent.trackerPreference()

        fun ratePreferences(): RatePreference = appComponent.ratePreference()

        fun pushes(): PushManager = appComponent.pushManager()

        fun purchases(): PurchaseRepository = appComponent.purchaseRepository()

        /**
         * Throws NullPointerException if the context returns no AssetManager.
         */
        fun assets(): AssetManager = appComponent.context().assets!!

        fun remoteConfig(): RemoteConfig = appComponent.remoteConfig()

        fun storeRepository(): StoreRepository = appComponent.storeRepository()

        fun commandPreferences(): CommandPreference = appComponent.commandPreference()

        fun context(): Context = appComponent.context()

        @JvmStatic
        lateinit var appComponent: AppComponent

        lateinit var instance: App
            private set
    }
}
