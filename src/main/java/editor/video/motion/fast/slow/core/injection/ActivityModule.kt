/*
 * Dagger module that hands the BaseActivity passed to its constructor to the graph, under the
 * per-activity scope.
 */
package editor.video.motion.fast.slow.core.injection

import dagger.Module
import dagger.Provides

import editor.video.motion.fast.slow.view.activity.BaseActivity

@Module
class ActivityModule(private val activity: BaseActivity) {

    @Provides
    @PerActivity
    internal fun activity(): BaseActivity {
        return activity
    }
}
