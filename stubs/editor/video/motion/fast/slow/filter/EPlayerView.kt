// Stand-in for program B's GL player surface (a GLSurfaceView that draws the player's video through the
// filter). The GL renderer is not rebuilt here: this view only holds the player and the filter.
package editor.video.motion.fast.slow.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.SimpleExoPlayer

class EPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var player: SimpleExoPlayer? = null
        private set
    var filter: GlFilter? = null
        private set

    fun setSimpleExoPlayer(player: SimpleExoPlayer): EPlayerView {
        this.player = player
        return this
    }

    fun setGlFilter(filter: GlFilter?) {
        this.filter = filter
    }

    /**
     * Empty, unlike GLSurfaceView's onResume and onPause, which resume and pause its render
     * thread.
     */
    fun onResume() {}

    fun onPause() {}
}
