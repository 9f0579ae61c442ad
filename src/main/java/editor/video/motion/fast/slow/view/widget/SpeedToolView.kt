/*
 * Hosts the speed seek bar for one action and pushes each speed it reports to the player's
 * speedInRange, with a reset button returning both to factor 1.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.onClick
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.view.widget.player.ToolsPlayerView

import kotlinx.android.synthetic.main.layout_tool_speed.view.*

class SpeedToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.layout_tool_speed, this)
    }

    fun init(playerView: ToolsPlayerView, action: ActionType) {
        speedSeekBar.setAction(action, object : SpeedSeekBar.SpeedListener {

            override fun onSpeedChanged(speed: Float) {
                playerView.speedInRange = speed
            }
        })
        // Moves the bar from the start position setAction chose to 0, so editing starts at factor
        // 1.
        speedSeekBar.toNormalSpeed()
        reset.onClick {
            speedSeekBar.toNormalSpeed()
            // Set directly because the listener may not fire: progress already at 0 does not
            // notify, and other actions get no listener.
            playerView.speedInRange = 1f
        }
    }
}
