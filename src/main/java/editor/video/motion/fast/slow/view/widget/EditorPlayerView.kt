/*
 * A video player view for the editor that links a range slider to the player and its timeline
 * readouts, with positions kept as fractions of the video from 0 to 1. Dragging thumb 0 sets the
 * range start, thumb 1 sets the end, and any other index scrubs the playhead; every accepted move
 * seeks the player and refreshes the progress bar and duration label. Playback ticks arrive
 * through interval, which moves the progress bar and applies speedInRange only inside the selected
 * range. In cut mode, interval also keeps playback inside the range. setAction configures the
 * speed presets, whether the speed controls are shown, and whether the range edges are locked.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.view.player.MyPlayer
import editor.video.motion.fast.slow.view.widget.range.TimeLineRangeView
import kotlinx.android.synthetic.main.widget_lordevio_editor.view.*

open class EditorPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BasePlayerView(context, attrs, defStyleAttr), MyPlayer.Listener {

    // Speed used while the playhead is inside the range; setAction and the speed seek bar set it.
    var speedInRange = 1f
    private var actionType: ActionType? = null
    // Only ActionType.Cut turns this on, and nothing here turns it off again.
    private var cutMode = false

    // Called from the speed seek bar's no-argument onSpeedChanged callback.
    var changeSeekListener: (() -> Unit)? = null

    init {
        // Thumb drags drive seeking from construction onward; drag starts are ignored.
        rangeMusic.addOnRangeListener(object : TimeLineRangeView.OnRangeListener {
            override fun onSeek(index: Int, value: Float) = onSeekThumbs(index, value)
            override fun onSeekStop(index: Int, value: Float) = onStopSeekThumbs()
            override fun onSeekStart(index: Int, value: Float) = Unit
        })
    }

    // While playing, an ended clip restarts from the range start in cut mode, or from 0 otherwise,
    // and a running clip pauses. While paused, a clip whose end thumb was just moved rewinds
    // first, because updateSeek left the player at the end thumb's value.
    override fun togglePlayStatus() {
        if (player.status.playWhenReady) {
            if (player.status.state == MyPlayer.State.ENDED) {
                if (cutMode) {
                    player.seek = startPosition
                } else {
                    player.seek = 0f
                }
                player.play()
            } else {
                player.pause()
            }
        } else {
            if (afterRightThumbSeekBar) {
                if (cutMode) {
                    player.seek = startPosition
                } else {
                    player.seek = 0f
                }
                afterRightThumbSeekBar = false
            }
            player.play()
        }
    }

    // True only when the range spans the whole clip, from fraction 0 to fraction 1.
    fun isSkipTrim() = startPosition == 0f && endPosition == 1f

    private var stoppedInEndRange = false

    // Set when the end thumb moves, so the next play from pause rewinds instead of starting at the
    // range end.
    private var afterRightThumbSeekBar = false

    private fun onSeekThumbs(index: Int, value: Float) {
        when (index) {
            0 -> {
                // offEdges locks both edge thumbs, which setAction does for Tools and Share.
                if (rangeMusic.offEdges) return
                startPosition = value
                updateSeek(value)
            }
            1 -> {
                if (rangeMusic.offEdges) return
                endPosition = value
                afterRightThumbSeekBar = true
                updateSeek(value)
            }
            else -> {
                // The bounds are exclusive: with a range of 0.2 to 0.8, scrubbing to 0.9 or to
                // exactly 0.2 is ignored.
                if (cutMode) {
                    if (value > startPosition && value < endPosition) {
                        updateSeek(value)
                    }
                } else {
                    updateSeek(value)
                }
            }
        }
    }

    // Ends a drag by pausing playback and detaching the duration label from the seek position.
    fun onStopSeekThumbs() {
        player.pause()
        timelineDuration.detachSeek()
    }

    private fun updateSeek(value: Float) {
        player.seek = value
        timelineProgress.progress = value
        updateDuration(value, true)
    }

    // Trim length is the duration scaled by the range width; for example, duration 10000 with a
    // range of 0.2 to 0.7 gives 5000.
    override fun updateDuration(value: Float, withAttach: Boolean) {
        timelineDuration.setValues(
                videoDuration = duration,
                trimDuration = (duration * (endPosition - startPosition)).toLong(),
                progress = value,
                attach = withAttach)
    }

    // Called on each playback tick with the current fraction.
    override fun interval(value: Float) {
        timelineProgress.progress = value
        updateSpeed(value)
        if (cutMode) {
            // Passing the range end pauses playback and rewinds to the start, so the next play
            // begins at the range start.
            if (value > endPosition) {
                stoppedInEndRange = true
                player.pause()
                player.seek = startPosition
            }
            if (value < startPosition) {
                player.seek = startPosition
            }
        }
    }

    // Inside the selected range the chosen speed applies, outside it normal speed
    private fun updateSpeed(progress: Float?) {
        val startPosition = startPosition
        val endPosition = endPosition
        // A null progress, as passed from the speed seek bar, falls back to the player's current
        // seek. Both bounds are inclusive, so 0.6 counts as inside a range of 0.2 to 0.6.
        val position = progress ?: player.seek
        if (position >= startPosition && position <= endPosition) {
            player.speed = speedInRange
        } else {
            player.speed = 1f
        }
    }

    // Also loads the thumbnail strip and resets the duration label to 0 without attaching it.
    override fun setUri(uri: Uri) {
        super.setUri(uri)
        timelinePreview.setVideo(uri)
        updateDuration(0f, false)
    }

    fun setAction(action: ActionType) {
        actionType = action
        speedSeekBar?.setAction(action, object : SpeedSeekBar.SpeedListener {
            override fun onSpeedChanged() {
                changeSeekListener?.invoke()
            }

            override fun onSpeedChanged(speed: Float) {
                speedInRange = speed
                updateSpeed(null)
            }
        })
        // Slow and Fast set the player speed immediately, but the next tick resets it to 1 if the
        // playhead is outside the range. StopMotion keeps the current speed.
        when (action) {
            ActionType.Slow -> {
                player.speed = 0.5f
                speedInRange = 0.5f
                speedWrapper.visibility = View.VISIBLE
            }
            ActionType.Fast -> {
                player.speed = 2f
                speedInRange = 2f
                speedWrapper.visibility = View.VISIBLE
            }
            ActionType.StopMotion -> {
                speedWrapper.visibility = View.VISIBLE
            }
            ActionType.Reverse -> {
                speedWrapper.visibility = View.GONE
            }
            ActionType.Tools -> {
                speedWrapper?.visibility = View.GONE
                rangeMusic.offEdges = true
            }
            ActionType.Share -> {
                speedWrapper.visibility = View.GONE
                rangeMusic.offEdges = true
            }
            ActionType.Cut -> {
                cutMode = true
                speedWrapper.visibility = View.GONE
            }
            else -> Unit
        }
    }

    override fun layoutId() = R.layout.widget_lordevio_editor

}
