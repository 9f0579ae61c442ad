/*
 * Declares the app-wide Dagger singleton component, built from the app, player, Firebase and
 * presenter modules, and builds it in one place. Provision methods expose shared objects to code
 * that asks the component directly. The inject methods fill the annotated fields of the listed
 * fragments, service, receiver, activity and dialog. buildComponent creates the graph and then
 * starts remote config, the store repository and push topics before returning. Callers therefore
 * get a component whose services have already been initialised.
 */
package editor.video.motion.fast.slow.core.injection

import android.app.Application
import android.content.Context

import dagger.Component

import editor.video.motion.fast.slow.core.analytics.TrackerPreferences
import editor.video.motion.fast.slow.core.data.PurchaseRepository
import editor.video.motion.fast.slow.core.data.StoreRepository
import editor.video.motion.fast.slow.core.firebase.PushManager
import editor.video.motion.fast.slow.core.firebase.RemoteConfig
import editor.video.motion.fast.slow.core.utils.AppPreferences
import editor.video.motion.fast.slow.core.utils.RatePreference
import editor.video.motion.fast.slow.ffmpeg.CommandPreference
import editor.video.motion.fast.slow.ffmpeg.service.CommandBroadcastReceiver
import editor.video.motion.fast.slow.ffmpeg.service.CommandIntentService
import editor.video.motion.fast.slow.view.activity.DonationActivity
import editor.video.motion.fast.slow.view.fragment.BaseEditFragment
import editor.video.motion.fast.slow.view.fragment.ExecuteFragment
import editor.video.motion.fast.slow.view.fragment.MainBaseFragment
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.widget.RateDialog

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, PlayerModule::class, FirebaseModule::class, PresenterModule::class])
interface AppComponent {
    /**
     * Singleton-scoped bindings return one shared instance per component, but the player comes
     * from an unscoped provides method, so each call to player() builds a new ImplPlayer.
     */
    fun appPreferences(): AppPreferences
    fun ratePreference(): RatePreference
    fun commandPreference(): CommandPreference
    fun trackerPreference(): TrackerPreferences
    fun purchaseRepository(): PurchaseRepository
    fun context(): Context
    fun player(): ImplPlayer
    fun storeRepository(): StoreRepository
    fun remoteConfig(): RemoteConfig
    fun pushManager(): PushManager

    fun inject(baseFragment: MainBaseFragment)
    fun inject(baseEditFragment: BaseEditFragment)
    fun inject(commandIntentService: CommandIntentService)
    fun inject(donationActivity: DonationActivity)
    fun inject(executeFragment: ExecuteFragment)
    fun inject(appRatingDialog: RateDialog)
    fun inject(commandBroadcastReceiver: CommandBroadcastReceiver)

    companion object {
        // Default module arguments let a caller pass replacement modules; PresenterModule and its
        // provider are open, so a subclass can override the presenter.
        fun buildComponent(
            app: Application,
            appModule: AppModule = AppModule(app),
            playerModule: PlayerModule = PlayerModule(),
            presenterModule: PresenterModule = PresenterModule()
        ): AppComponent {
            // FirebaseModule is never set on the builder; it has a no-argument constructor, so the
            // generated builder creates it.
            return DaggerAppComponent.builder()
                .appModule(appModule)
                .playerModule(playerModule)
                .presenterModule(presenterModule)
                .build()
                .apply {
                    // These calls run on the freshly built component, in this order, before it is
                    // returned, so no caller gets the graph before they have started.
                    remoteConfig().init()
                    storeRepository().init()
                    pushManager().initTopics()
                }
        }
    }
}
