/*
 * A left slider thumb that paints its own handle bitmap. The handle is a rounded colour tab 13dp
 * wide against the bitmap's right edge, with a 1dp vertical line through the tab's centre. Drawing
 * it also sets offsetX to half the tab width.
 */
package editor.video.motion.fast.slow.view.widget.range.thumb

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import editor.video.motion.fast.slow.core.extensions.pxFromDp

class ThumbLeft(index: Int, value: Float = 0f, position: Float = 0f) :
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
    val halfRadius = radius / 2
    offsetX = halfRadius
    val cornerRadius = context.pxFromDp(4)
    // The tab covers 60 percent of the height, centred vertically; for a 100px tall bitmap it
    // spans y 20 to 80.
    val rectHeight = height - height * 0.4f

    val paintRound = Paint()
    paintRound.isAntiAlias = true
    paintRound.color = color

    val paintLine = Paint()
    paintLine.isAntiAlias = true
    paintLine.color = color
    paintLine.strokeWidth = context.pxFromDp(1)

    val rect = RectF(
        bitmap!!.width - radius,
        (bitmap!!.height - rectHeight) / 2f,
        bitmap!!.width.toFloat(),
        (bitmap!!.height + rectHeight) / 2
    )
    val canvas = Canvas(bitmap)
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paintRound)
    canvas.drawLine(
        rect.left + halfRadius,
        0f,
        rect.left + halfRadius,
        bitmap!!.height.toFloat(),
        paintLine
    )
  }

  override fun bitmap(): Bitmap {
    // Until createBitmap runs, a new 1x1 bitmap is returned on each call, so width and height both
    // report 1.
    return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444)
  }
}
