/*
 * Holds one slider thumb's value, position and touch data; the constants name a thumb or a move
 * gesture.
 */
package editor.video.motion.fast.slow.view.widget.range.thumb

open class Thumb(
  val index: Int,
  var value: Float = 0f,
  var position: Float = 0f,
  var lastTouchX: Float = 0f,
  var offsetX: Float = 0f
) {

  companion object {
    const val NONE = -1
    const val LEFT = 0
    const val RIGHT = 1
    const val MOVE = 2
  }
}
