/*
 * Provides FirebaseAnalytics from the app context, then builds RemoteConfig from it and
 * AppPreferences.
 */
package editor.video.motion.fast.slow.core.injection

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

import editor.video.motion.fast.slow.core.firebase.RemoteConfig
import editor.video.motion.fast.slow.core.utils.AppPreferences

@Module
class FirebaseModule {
    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    /**
     * This provider is unscoped, so each request for RemoteConfig constructs a fresh instance
     * instead of sharing one.
     */
    @Provides
    fun provideFirebaseConfig(firebaseAnalytics: FirebaseAnalytics, appPreferences: AppPreferences): RemoteConfig {
        return RemoteConfig(firebaseAnalytics, appPreferences)
    }
}
