/*
 * The mirror of the left thumb. It draws a rounded 13dp colour tab at the bitmap's left edge with
 * a 1dp vertical line through its centre, and sets offsetX to minus half the tab width.
 */
package editor.video.motion.fast.slow.view.widget.range.thumb

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import editor.video.motion.fast.slow.core.extensions.pxFromDp

class ThumbRight(index: Int, value: Float = 0f, position: Float = 0f) :
  TimeLineThumb(index, value, position) {

  private var bitmap: Bitmap? = null

  fun getBitmap(): Bitmap? {
    return bitmap
  }

  fun setBitmap(bitmap: Bitmap?) {
    this.bitmap = bitmap
  }

  fun createBitmap(context: Context, color: Int, width: Int, height: Int) {
    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)

    val radius = context.pxFromDp(13)
    // With a radius of 26px this gives an offsetX of -13, the left thumb's value with the opposite
    // sign.
    offsetX = -radius / 2
    val cornerRadius = context.pxFromDp(4)
    val rectHeight = height - height * 0.4f

    val paintRound = Paint()
    paintRound.isAntiAlias = true
    paintRound.color = color

    val paintLine = Paint()
    paintLine.isAntiAlias = true
    paintLine.color = color
    paintLine.strokeWidth = context.pxFromDp(1)

    val rect = RectF(
      0f,
      (bitmap!!.height - rectHeight) / 2f,
      radius,
      (bitmap!!.height + rectHeight) / 2
    )
    val canvas = Canvas(bitmap)
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paintRound)
    canvas.drawLine(
      rect.left + radius / 2f,
      0f,
      rect.left + radius / 2f,
      bitmap!!.height.toFloat(),
      paintLine
    )
  }

  override fun bitmap(): Bitmap {
    // Until createBitmap has run, this falls back to a new 1x1 bitmap on every call.
    return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444)
  }
}
