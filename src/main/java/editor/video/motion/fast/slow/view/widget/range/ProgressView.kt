/*
 * Draws a vertical line across the padded area at a horizontal position set by progress, a
 * fraction from 0 to 1; setting progress redraws the view. Touches are turned into the same
 * fraction, clamped to 0..1, and passed to seekBarListener. Moves are reported as onSeek and the
 * release as onSeekStop, while a press only records its time. onLayout recomputes bound from the
 * padding, and both touch mapping and drawing use it.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.pxFromDp

open class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Built in initPaints from the final color and width.
     */
    protected lateinit var line: Paint
    protected var bound = RectF()

    private var lineColor = Color.WHITE

    protected var lineWidth = 0f
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var startTouchTime: Long = 0

    var seekBarListener: SeekBarListener? = null

    /**
     * Order matters: initDimensions sets the 1dp default before attributes can override it, and
     * the Paint must be built last so it takes the final values.
     */
    init {
        initDimensions(context)
        initAttributes(context, attrs, defStyleAttr, 0)
        initPaints()
    }

    private fun initAttributes(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        attrs?.run {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.ProgressView, defStyleAttr, defStyleRes)
            try {
                lineColor = typedArray
                    .getColor(R.styleable.ProgressView_lineColor, lineColor)
                lineWidth = typedArray.getDimension(R.styleable.ProgressView_lineWidth,
                    lineWidth)
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun initPaints() {
        line = Paint().apply {
            strokeWidth = lineWidth
            color = lineColor
        }
    }

    private fun initDimensions(context: Context) {
        lineWidth = context.pxFromDp(1)
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only what it needs.
     */
    interface SeekBarListener {
        fun onSeek(seek: Float) {}
        fun onSeekStop(seek: Float) {}
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {

        var x = ev.x - bound.left
        val action = ev.action

        // With bound.left 20 and width 200, a touch at x 120 gives 0.5, and one at x 300 clamps to
        // 1.
        x /= bound.width()
        if (x > 1) {
            x = 1f
        }

        if (x < 0) {
            x = 0f
        }

        return when(action) {
            MotionEvent.ACTION_DOWN -> {
                startTouchTime = System.currentTimeMillis()

                true
            }
            MotionEvent.ACTION_MOVE -> {
                seekBarListener?.onSeek(x)
                true
            }
            // A release always reports onSeekStop with the clamped position and consumes the
            // event.
            MotionEvent.ACTION_UP -> {
                if (System.currentTimeMillis() - startTouchTime < 150) {
                    seekBarListener?.onSeekStop(x)
                    true
                } else {
                    seekBarListener?.onSeekStop(x)
                    true
                }
            }
            else -> {
                // Other actions are not consumed.
                false
            }
        }
    }

    override fun onLayout(
        changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bound.left = paddingLeft.toFloat()
        bound.top = paddingTop.toFloat()
        bound.right = width.toFloat() - paddingRight
        bound.bottom = height.toFloat() - paddingBottom
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawLineProgress(canvas)
    }

    open fun drawLineProgress(canvas: Canvas) {
        // Capping at width minus lineWidth keeps the line inside the area: with width 200,
        // lineWidth 3 and progress 1, the line is drawn at left + 197.
        val x = bound.left + Math.min(bound.width() * progress, bound.width() - lineWidth)
        canvas.drawLine(x, bound.top, x, bound.bottom, line)
    }
}
