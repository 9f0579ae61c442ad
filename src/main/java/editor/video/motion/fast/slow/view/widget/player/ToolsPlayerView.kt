/*
 * Connects the timeline widgets in this player's layout to the player, and applies playback speed
 * only inside an effect range. Drags from the two range views and from the progress timeline all
 * go through seek. seek moves the player only when the value lies strictly between startPosition
 * and endPosition. The end of any drag goes to stopSeek, which pauses the player and detaches the
 * duration view's seek. Speed is worked out again on each interval tick and on each accepted seek.
 */
package editor.video.motion.fast.slow.view.widget.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.widget.range.ProgressView
import editor.video.motion.fast.slow.view.widget.range.TimeLineDurationView
import editor.video.motion.fast.slow.view.widget.range.TimeLinePreviewView
import editor.video.motion.fast.slow.view.widget.range.TimeLineProgressView
import editor.video.motion.fast.slow.view.widget.range.VideoRangeView
import editor.video.motion.fast.slow.view.widget.range.amp.RangeView

class ToolsPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfacePlayerView(context, attrs, defStyleAttr) {

    /**
     * Speed the player uses while its position is inside the effect range; outside that range it
     * plays at 1.
     */
    var speedInRange: Float = 1f
        set(value) {
            field = value
            // Applies the new value at once, at the player's current seek position, rather than
            // waiting for the next tick or seek.
            updateSpeed()
        }

    init {
        findViewById<VideoRangeView>(R.id.rangeMusic).addOnRangeListener(object :
            RangeView.OnRangeListener {
            override fun onSeek(value: Float) = seek(value)

            override fun onSeekStop(value: Float) = stopSeek()

        })
        findViewById<VideoRangeView>(R.id.rangeSpeed).addOnRangeListener(object :
            RangeView.OnRangeListener {
            override fun onSeek(value: Float) = seek(value)

            override fun onSeekStop(value: Float) = stopSeek()

        })
        findViewById<TimeLineProgressView>(R.id.timelineProgress).seekBarListener =
            object : ProgressView.SeekBarListener {
                override fun onSeek(seek: Float) = this@ToolsPlayerView.seek(seek)

                override fun onSeekStop(seek: Float) = stopSeek()

            }

    }

    private fun updateSpeed(progress: Float) {
        val player: ImplPlayer = player
        // The range is inclusive: with leftApplyEffect 0.2, rightApplyEffect 0.6 and speedInRange
        // 0.5, position 0.4 plays at 0.5, while 0.7 plays at 1.
        player.speed =
            if (progress in player.leftApplyEffect..player.rightApplyEffect) speedInRange else 1f
    }

    fun updateSpeed() {
        updateSpeed(player.seek)
    }

    /**
     * After the base handling, keeps the progress line, the speed rule and the player's own
     * progress in step with each interval value.
     */
    override fun interval(value: Float) {
        super.interval(value)
        findViewById<TimeLineProgressView>(R.id.timelineProgress).progress = value
        updateSpeed(value)
        player.updateProgress(value)
    }

    private fun seek(value: Float) {
        // Both ends are strict, so a value exactly at startPosition or endPosition is ignored and
        // the player does not move.
        if (value > startPosition && value < endPosition) {
            updateSeek(value)
            updateSpeed(value)
        }

    }

    fun stopSeek() {
        player.pause()
        findViewById<TimeLineDurationView>(R.id.timelineDuration).detachSeek()
    }

    private fun updateSeek(value: Float) {
        player.seek = value
        findViewById<TimeLineProgressView>(R.id.timelineProgress).progress = value
        updateDuration(value, true)
    }

    override fun updateDuration(value: Float, withAttach: Boolean) {
        // The selected length is the full duration scaled by the selected fraction: duration 10000
        // with positions 0.25 and 0.75 gives 5000.
        val lengthMs = (duration * (endPosition - startPosition)).toLong()
        findViewById<TimeLineDurationView>(R.id.timelineDuration).setValues(
            duration,
            lengthMs,
            value,
            withAttach
        )
    }

    override fun setUri(uri: Uri){
        super.setUri(uri)
        findViewById<TimeLinePreviewView>(R.id.timelinePreview).setVideo(uri)
        // A new video starts the duration display at position 0 without attaching a seek.
        updateDuration(0f, false)
    }

    override fun layoutId(): Int = R.layout.widget_lordevio_tools

}
