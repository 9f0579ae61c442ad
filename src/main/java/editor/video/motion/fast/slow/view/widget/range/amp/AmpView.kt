/*
 * Draws a row of bars with random heights, like an amplitude strip, and colors the bars whose
 * position falls inside a selected fraction of the width. onMeasure sets the bar count and spacing
 * from the measured width and makes new heights, so each measure pass gives new random bars.
 * onDraw then moves one shared rectangle into place for each bar. setSelected changes the
 * highlighted span and redraws only when a bound changes.
 */
package editor.video.motion.fast.slow.view.widget.range.amp

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.pxFromDp

import java.util.Random

class AmpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var barColor = Color.WHITE
    private var barColorSelected = Color.RED

    private var barWidth = context.pxFromDp(5)
    private var barSpace = context.pxFromDp(2)

    private var selectedStart = 0.0f
    private var selectedEnd = 1.0f

    /**
     * Holds each bar's top offset as a fraction of the view height, so a larger value gives a
     * shorter bar; the array grows when more bars are needed but never shrinks.
     */
    private var barsArray = FloatArray(200)
    private var barsCount = 0
    private var barDxMove = 0f

    private var drawWidth = 0f

    private lateinit var barPaint: Paint
    private lateinit var barPaintSelected: Paint
    private val barRect = RectF()

    private var random = Random()

    init {
        initAttributes(context, attrs, defStyleAttr, 0)
        initPaints()
    }

    /**
     * Both bounds are fractions of the drawing width, checked against each bar's left edge in
     * onDraw.
     */
    fun setSelected(left: Float, right: Float) {
        if (selectedStart != left || selectedEnd != right) {
            selectedStart = left
            selectedEnd = right
            invalidate()
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (attrs == null) return

        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AmpView, defStyleAttr, defStyleRes)
        try {
            barColor = typedArray.getColor(R.styleable.AmpView_barColor, barColor)
            barColorSelected = typedArray.getColor(R.styleable.AmpView_barColorSelected, barColorSelected)
            barWidth = typedArray.getDimension(R.styleable.AmpView_barWidth, barWidth)
            barSpace = typedArray.getDimension(R.styleable.AmpView_barSpace, barSpace)
        } finally {
            typedArray.recycle()
        }
    }

    private fun initPaints() {
        barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        barPaint.style = Paint.Style.FILL
        barPaint.color = barColor

        barPaintSelected = Paint(barPaint)
        barPaintSelected.color = barColorSelected
    }

    @SuppressLint("SwitchIntDef", "DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = resolveSizeAndState(paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1)
        val measuredHeight = resolveSizeAndState(paddingBottom + paddingTop + suggestedMinimumHeight, heightMeasureSpec, 1)
        setMeasuredDimension(measuredWidth, measuredHeight)

        drawWidth = measuredWidth.toFloat() - paddingLeft - paddingRight
        // E.g. drawWidth 700, barWidth 10, barSpace 4: 704 / 14 gives 50 bars, and 704 / 50 =
        // 14.08 px per step, which spreads the leftover width into the gaps.
        barsCount = ((drawWidth + barSpace) / (barWidth + barSpace)).toInt()
        barDxMove = ((drawWidth + barSpace) / barsCount)

        barRect.left = 0f
        barRect.right = barWidth
        barRect.top = paddingTop.toFloat()
        barRect.bottom = measuredHeight.toFloat() - paddingBottom

        if (barsArray.size < barsCount) {
            barsArray = FloatArray(barsCount)
        }
        for (i in 0 until barsCount) {
            // The first four bars and the last three follow fixed ramps, so the strip tapers at
            // both ends, and the first branch wins if the ranges overlap. With 50 bars, bar 49
            // gets 0.92 and bar 47 gets 0.66.
            barsArray[i] = when (i) {
                in 0..3 -> 1f - i * (0.13f + random.nextFloat() / 7f) - 0.05f
                in (barsCount - 3)..barsCount -> 1f - (barsCount - i - 1f) * 0.13f - 0.08f
                else -> random.nextFloat()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until barsCount) {
            val offset = i * barDxMove
            val paint = if (offset / drawWidth in selectedStart..selectedEnd) barPaintSelected else barPaint

            val save = canvas.save()
            canvas.translate(offset + paddingLeft, 0f)
            // Only top changes for each bar; left stays 0 because the canvas translation places
            // each bar.
            barRect.top = paddingTop + height * barsArray[i]
            canvas.drawRect(barRect, paint)
            canvas.restoreToCount(save)
        }
    }
}
