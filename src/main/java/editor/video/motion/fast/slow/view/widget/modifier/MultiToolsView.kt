/*
 * Holds the filter and frame tool lists and binds both to one ModifierManager created from the
 * player view in initTools. The progress and properties views are passed in rather than found in
 * this layout, and interval pushes each progress value to the manager and then to those two views.
 * initTools must be called before interval or any undo click, since every field it sets is
 * lateinit.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.utils.ProgressIntervalHandler
import editor.video.motion.fast.slow.view.widget.MultiToolsRecyclerView
import editor.video.motion.fast.slow.view.widget.player.SurfacePlayerView

class MultiToolsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), ProgressIntervalHandler.IntervalListener {

    init {
        inflate(context, R.layout.widget_multi_tools, this)
    }

    lateinit var playerView: SurfacePlayerView
    lateinit var player: ImplPlayer
    lateinit var manager: ModifierManager
    lateinit var propertiesView: PropertiesView
    lateinit var progressView: RoundProgressView
    /**
     * Both tool lists share this listener. It reads manager only when clicked, so creating it
     * before initTools sets manager is fine.
     */
    private val undoListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            manager.pop()
        }
    }

    fun initTools(
        playerView: SurfacePlayerView,
        propertiesView: PropertiesView,
        progressView: RoundProgressView,
        purchaseListener: (Item) -> Unit
    ) {
        this.playerView = playerView
        this.player = playerView.player
        this.propertiesView = propertiesView
        this.progressView = progressView
        // As in the speed view, the player view must also implement ModifierManager.ApplyView, or
        // this cast throws ClassCastException.
        this.manager = ModifierManager(context, player, playerView as ModifierManager.ApplyView)

        findViewById<MultiToolsRecyclerView>(R.id.toolsFilters).run {
            attach(manager, undoListener, purchaseListener)
        }

        findViewById<MultiToolsRecyclerView>(R.id.toolsFrames).run {
            attach(manager, undoListener, purchaseListener)
        }
    }

    override fun interval(value: Float) {
        manager.interval(value)
        progressView.progress = value
        propertiesView.properties = manager.properties()
    }
}
