/*
 * Splits a timeline width into equal frame tiles: calculate stores the width, then works out how
 * many tiles fit and how wide each one is once the dividers between them are taken out.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.content.Context

import editor.video.motion.fast.slow.R

class TimeLineSizeController(context: Context) {

    private val maxSize: Float = context.resources.getDimension(R.dimen.frames_video_height)
    val divider: Float = context.resources.getDimension(R.dimen.frames_video_divider)
    val sliderWidth: Int = context.resources.getDimensionPixelOffset(R.dimen.slider_width)
    var widthTimeLine: Float = 0f
    var count = 0
    var size = 0f

    fun calculate(widthTimeLine : Int) {
        this.widthTimeLine = widthTimeLine.toFloat()
        // E.g. width 1000, maxSize 100, divider 4: count 9, size (1000 - 32) / 9 ≈ 107.6.
        count = widthTimeLine / maxSize.toInt() - 1
        size = (widthTimeLine - (count - 1) * divider)/count
    }


}
