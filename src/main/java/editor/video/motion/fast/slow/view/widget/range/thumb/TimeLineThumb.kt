/*
 * Adds size queries to Thumb, reading width and height from whatever bitmap the subclass returns.
 */
package editor.video.motion.fast.slow.view.widget.range.thumb

import android.graphics.Bitmap

abstract class TimeLineThumb(
  index: Int,
  value: Float,
  position: Float
) : Thumb(index, value, position) {

  fun width(): Int {
    return bitmap().width
  }

  fun height(): Int {
    return bitmap().height
  }

  abstract fun bitmap(): Bitmap

}
