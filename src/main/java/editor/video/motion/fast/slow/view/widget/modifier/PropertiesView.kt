/*
 * Draws each property as a tinted rectangle spanning its start-to-end share of the padded width,
 * with a translucent fill and an outline. Setting properties or progress invalidates the view.
 * onLayout recomputes the padded bound, and onDraw skips "NONE" entries unless they are marked
 * modify.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.pxFromDp

class PropertiesView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private var lineWidth = 0F

    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var properties: List<Property> = listOf()
        set(value) {
            field = value
            invalidate()
        }

    private var bound = RectF()
    private val rect = RectF()
    private lateinit var line: Paint
    private lateinit var fill: Paint

    /**
     * Order matters here. The 1dp default must exist before the styled attribute can override it,
     * and the paints are built last so the line stroke uses the final width.
     */
    init {
        initDimensions(context)
        initAttributes(context, attributeSet, defStyleAttr)
        initPaints()
    }

    private fun initPaints() {
        fill = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
        line = Paint().apply {
            strokeWidth = lineWidth
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap
        }
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) {
        attributeSet?.let {
            // The typed array is recycled in finally, so it is released even if reading the
            // dimension throws.
            val typedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.PropertiesView, defStyleAttr, 0)
            try {
                lineWidth =
                    typedArray.getDimension(0, lineWidth)
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun initDimensions(context: Context) {
        lineWidth = context.pxFromDp(1)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bound.apply {
            this.left = this@PropertiesView.paddingLeft.toFloat()
            this.top = this@PropertiesView.paddingTop.toFloat()
            this.right = width - this@PropertiesView.paddingRight.toFloat()
            this.bottom = height - this@PropertiesView.paddingBottom.toFloat()
        }

        // rect keeps bound's top and bottom, and drawProperty changes only its left and right, so
        // every range fills the full padded height.
        rect.set(bound)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Unmodified "NONE" ranges are not drawn
        properties.forEach {
            if (it.key != "NONE" || it.modify) {
                drawProperty(canvas, it)
            }
        }
    }

    private fun drawProperty(canvas: Canvas, property: Property) {
        // start and end are scaled as fractions of the bound width. With bound.left 10, width 200
        // and start 0.25, sX is 10 + 50 = 60.
        val sX = bound.left + property.start * bound.width()
        val eX = bound.left + property.end * bound.width()
        rect.left = sX
        rect.right = eX
        fill.color = property.resColor
        // The fill alpha is lowered after the color is set, because setting the color also
        // replaces the alpha. The outline keeps the color's own alpha.
        fill.alpha = 110
        line.color = property.resColor
        canvas.drawRect(rect, fill)
        canvas.drawRect(rect, line)
    }
}
