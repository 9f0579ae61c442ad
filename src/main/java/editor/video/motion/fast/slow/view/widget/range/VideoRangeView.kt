/*
 * Lays out a range view around a row of video frame tiles and draws a translucent rectangle
 * between the two thumbs. onMeasure asks TimeLineSizeController for the tile size and uses it as
 * the range height. initRanges then sets the rectangle's top and bottom. On each draw, onDraw sets
 * its left and right edges from the thumb positions.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log

import editor.video.motion.fast.slow.view.widget.range.amp.RangeView

class VideoRangeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RangeView(context, attrs, defStyleAttr) {

    private val TAG = this.javaClass.simpleName

    private val sizeController = TimeLineSizeController(context)
    private val selectedRect = RectF()
    /**
     * Copies thumbPaint so that the alpha change in init does not alter the thumbs' own paint.
     */
    private val selectedPaint: Paint = Paint(thumbPaint)

    init {
        Log.d(TAG, "init select Paint")
        selectedPaint.alpha = 50
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSizeAndState(
            paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1
        )

        // The two sliders are left out, so the tiles only cover the span between them.
        val widthTimeLine: Float = (width - paddingLeft - paddingRight - (sizeController.sliderWidth * 2f))
        sizeController.calculate(widthTimeLine.toInt())
        rangeHeight = sizeController.size
        val height = resolveSizeAndState(
            (paddingBottom + paddingTop + thumbTextHeight + thumbTriangleSize + rangeHeight).toInt(),
            heightMeasureSpec,
            1
        )

        setMeasuredDimension(width, height)

        initRanges(width)


    }

    override fun initRanges(width: Int) {
        super.initRanges(width)
        selectedRect.apply {
            top = (paddingTop + thumbTextHeight + thumbHeight).toFloat()
            bottom = top + rangeHeight
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawSelectedZone(canvas)
    }

    private fun drawSelectedZone(canvas: Canvas) {
        if (!enableEdges) return

        // E.g. width 1000 and triangle 20 give a span of 960; a thumb value of 0.25 with offsetX
        // 10 puts the edge at 240 + 20 = 260.
        val justRangeWidth: Float = width - thumbTriangleSize * 2 * 1f

        selectedRect.left = thumbs[0].value * justRangeWidth + thumbs[0].offsetX * 2f
        selectedRect.right = thumbs[1].value * justRangeWidth + thumbs[1].offsetX * 2f
        canvas.drawRect(selectedRect, selectedPaint)
    }
}
