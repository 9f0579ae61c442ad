/*
 * Creates a ProcessPresenter from the context on each request; the class and its provider are open
 * so a subclass can override them.
 */
package editor.video.motion.fast.slow.core.injection

import android.content.Context

import dagger.Module
import dagger.Provides

import editor.video.motion.fast.slow.ffmpeg.view.ProcessPresenter

@Module
open class PresenterModule() {
    @Provides
    open fun provideProcessPresenter(context: Context): ProcessPresenter {
        return ProcessPresenter(context)
    }
}
