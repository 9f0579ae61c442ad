/*
 * Extends ProgressView only to measure itself: its height is the side length the size controller
 * computes from the content width, plus vertical padding.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.content.Context
import android.util.AttributeSet

class TimeLineProgressView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressView(context, attributeSet, defStyleAttr) {
    private val sizeController: TimeLineSizeController

    init {
        sizeController = TimeLineSizeController(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = resolveSizeAndState(paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1)
        val ca = w - paddingLeft - paddingRight
        // Unlike the duration view, this passes the full content width without subtracting slider
        // widths.
        sizeController.calculate(ca)
        val h = resolveSizeAndState(paddingBottom + paddingTop + sizeController.size.toInt(), heightMeasureSpec, 1)
        setMeasuredDimension(w, h)
    }
}
