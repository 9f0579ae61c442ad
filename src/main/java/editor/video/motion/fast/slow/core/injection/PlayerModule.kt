/*
 * Builds a new ImplPlayer from the app context on every injection, because the provider carries no
 * scope.
 */
package editor.video.motion.fast.slow.core.injection

import android.content.Context

import dagger.Module
import dagger.Provides

import editor.video.motion.fast.slow.view.player.ImplPlayer

@Module
class PlayerModule {
    @Provides
    fun providePlayer(context: Context): ImplPlayer {
        return ImplPlayer(context)
    }
}
