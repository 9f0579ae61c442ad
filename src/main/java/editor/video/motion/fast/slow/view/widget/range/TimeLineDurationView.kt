/*
 * Draws two centred time labels at the bottom of the view: the trim duration on the lower line,
 * always shown, and, when attached, the seek time on the line above, whose x follows the progress
 * fraction across the timeline. setValues formats both times and stores the fraction, while
 * attachSeek and detachSeek toggle the upper label. onMeasure gives the shared size controller the
 * content width minus two slider widths, and drawSeekTime reads that controller's sliderWidth and
 * widthTimeLine, so a measure pass must come before drawing.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.pxFromDp
import editor.video.motion.fast.slow.core.extensions.pxFromSp
import editor.video.motion.fast.slow.view.widget.range.utils.WidgetUtils

class TimeLineDurationView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private lateinit var textPaint: Paint
    private var trimTime: String = String()
    private var seekTime: String = String()
    private var textColor = Color.WHITE
    private var textSize = 0f
    private var middlePadding = 0f
    private var seek = 0f
    private lateinit var sizeController: TimeLineSizeController
    private var seekBound: Rect? = null
    private var trimBound: Rect? = null
    private var attached = false

    /**
     * initDimensions must run first because it sets the defaults that initAttributes falls back
     * to, and initPaints runs last so the paint picks up the final colour and size.
     */
    init {
        initDimensions(context)
        initAttributes(context, attributeSet, defStyleAttr)
        initPaints()
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int = 0) {
        if (attributeSet != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attributeSet, R.styleable.TimeLineDurationView, defStyleAttr, defStyleRes
            )
            try {
                // Attributes are read by raw position in the TimeLineDurationView styleable array,
                // so reordering that declaration changes which value lands in which field.
                textColor = typedArray.getColor(1, textColor)
                textSize = typedArray.getDimension(2, textSize)
                middlePadding = typedArray.getDimension(0, middlePadding)
            }
            finally {
                typedArray.recycle()
            }
        }
    }

    private fun initPaints() {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
            style = Paint.Style.FILL
            color = textColor
            this.textAlign = Paint.Align.CENTER
            textSize = this@TimeLineDurationView.textSize
        }
    }

    private fun initDimensions(context: Context) {
        sizeController = TimeLineSizeController(context)
        seekBound = Rect()
        trimBound = Rect()
        textSize = context.pxFromSp(12)
        middlePadding = context.pxFromDp(4)
    }

    /**
     * The seek time is that fraction of the full duration: 60000 and 0.25 give 15000 before
     * formatting. Leaving out attach keeps the current visibility of the seek label.
     */
    fun setValues(videoDuration: Long, trimDuration: Long, progress: Float, attach: Boolean = this.attached) {
        seekTime = WidgetUtils.getDuration((videoDuration * progress).toLong())
        trimTime = WidgetUtils.getDuration(trimDuration)
        seek = progress
        this.attached = attach
        invalidate()
    }

    fun attachSeek() {
        if (!attached) {
            attached = true
            invalidate()
        }
    }

    fun detachSeek() {
        if (attached) {
            attached = false
            invalidate()
        }
    }

    private fun getTextHeight(paint: Paint): Float {
        return paint.fontMetrics.run { descent - ascent }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = View.resolveSizeAndState(paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1)
        val ca = measuredWidth - paddingLeft - paddingRight
        sizeController.calculate(ca - sizeController.sliderWidth * 2)
        val textPadding = middlePadding
        val textHeight = getTextHeight(textPaint)
        // Leaves room for two text lines plus the gap between them, so a 16px line and 4px padding
        // give 36px.
        val height = (textHeight * 2 + textPadding).toInt()
        setMeasuredDimension(measuredWidth, View.resolveSizeAndState(paddingBottom + paddingTop + height, heightMeasureSpec, 1))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (attached) {
            drawSeekTime(canvas)
        }
        drawTrimTime(canvas)
    }

    private fun drawTrimTime(canvas: Canvas) {
        val trimTimeX = width / 2.0f
        // The baseline sits one descent above the bottom padding so descenders are not clipped,
        // and centre alignment makes x the text's midpoint.
        val trimY = height - textPaint.fontMetrics.descent - paddingBottom
        canvas.drawText(trimTime, trimTimeX, trimY, textPaint)
    }

    private fun drawSeekTime(canvas: Canvas) {
        // With paddingLeft 0, sliderWidth 20, widthTimeLine 300 and seek 0.5, the label's centre
        // lands at x = 170.
        val seekTimeX = paddingLeft.toFloat() + sizeController.sliderWidth.toFloat() + sizeController.widthTimeLine * seek
        val seekY = height - getTextHeight(textPaint) - middlePadding - paddingBottom - textPaint.fontMetrics.descent
        canvas.drawText(seekTime, seekTimeX, seekY, textPaint)
    }
}
