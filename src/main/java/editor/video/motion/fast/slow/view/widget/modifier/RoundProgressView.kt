/*
 * Draws the progress marker of ProgressView as a bar lineWidth wide, placed at the progress
 * fraction across bound and kept inside its right edge. On newer platforms the bar has rounded
 * ends.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet

import editor.video.motion.fast.slow.view.widget.range.ProgressView

import kotlin.math.min

open class RoundProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressView(context, attrs, defStyleAttr) {
    override fun drawLineProgress(canvas: Canvas) {
        // The min keeps the bar inside bound, e.g. with width 200, lineWidth 4 and progress 1,
        // min(200, 196) puts the bar at left + 196.
        val has = bound.left + min(bound.width().toFloat() * progress, 1f * bound.width() - lineWidth)
        if (Build.VERSION.SDK_INT >= 21)
            // The bar reaches a third of paddingTop (integer division) beyond bound at top and
            // bottom, and the lineWidth/2 radius gives it pill ends; older platforms draw a plain
            // line instead.
            canvas.drawRoundRect(has, bound.top - (paddingTop / 3), has + lineWidth, bound.bottom + (paddingTop / 3),
                lineWidth / 2f, lineWidth / 2f, line)
        else
            canvas.drawLine(has, bound.top, has, bound.bottom, line)
    }
}
