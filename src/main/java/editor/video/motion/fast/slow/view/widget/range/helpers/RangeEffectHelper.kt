/*
 * Keeps a range slider view and the player's effect bounds in step. It registers itself as the
 * slider's listener and starts with the slider gone. On enable it restores the last saved thumb
 * values, or the full 0 to 1 span, before showing the slider. Every thumb move passes both thumb
 * values to player.updateEffect.
 */
package editor.video.motion.fast.slow.view.widget.range.helpers

import android.view.View
import editor.video.motion.fast.slow.core.extensions.hide
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.widget.range.amp.RangeView
import editor.video.motion.fast.slow.view.widget.range.thumb.Thumb

class RangeEffectHelper(
  private val player: ImplPlayer,
  private val videoRange: RangeView
) : RangeView.OnRangeListener {

  companion object {
    const val MIN_SEEK = 0.0f
    const val MAX_SEEK = 1.0f
  }

  private var savedLeft: Float? = null
  private var savedRight: Float? = null

  /**
   * Stays false until setVideoRange first runs, so saveRange before the first enable leaves both
   * saved values null and the next enable falls back to 0 and 1.
   */
  private var canSave = false

  init {
    videoRange.addOnRangeListener(this)
    videoRange.visibility = View.GONE
    videoRange.scaleRangeMin = MIN_SEEK
  }

  fun enableRange(isEnable: Boolean) {
    if (isEnable) {
      setVideoRange()
    } else {
      videoRange.hide()
    }
  }

  private fun setVideoRange() {
    videoRange.apply {
      scaleRangeMin = MIN_SEEK
      scaleRangeMax = MAX_SEEK
    }
    videoRange.setValues(savedLeft ?: MIN_SEEK, savedRight ?: MAX_SEEK, false)
    videoRange.thumbs[Thumb.LEFT].value = savedLeft ?: MIN_SEEK
    videoRange.thumbs[Thumb.RIGHT].value = savedRight ?: MAX_SEEK
    canSave = true
    updateOffsets()
    videoRange.show()
  }

  fun saveRange() {
    if (!canSave) return
    savedLeft = videoRange.thumbs[Thumb.LEFT].value
    savedRight = videoRange.thumbs[Thumb.RIGHT].value
  }

  private fun updateOffsets() {
    val left = videoRange.thumbs[Thumb.LEFT].value
    val right = videoRange.thumbs[Thumb.RIGHT].value
    player.updateEffect(left, right)
  }

  override fun onSeekThumb(index: Int, left: Float, right: Float) {
    updateOffsets()
  }
}
