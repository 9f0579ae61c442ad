/*
 * Paints a rounded, padded rectangle in the style's fill colour behind each non-blank line of a
 * TextView's laid-out text. Corner radius and paddings are read from dimension resources once, at
 * construction. One Paint and two bounds objects are reused on every draw. The owning view calls
 * onDraw from its own drawing pass, before the text itself is drawn.
 */
package editor.video.motion.fast.slow.view.widget.editor.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.widget.TextView

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.dimen
import editor.video.motion.fast.slow.view.widget.editor.model.Style

class BackgroundTextPaint(val context: Context) {

    /**
     * Resolved once in init from dimension resources. The horizontal padding widens each rectangle
     * past the glyphs, and the vertical padding grows it above and below the line.
     */
    private var rectRadius = 0.0f
    private var rectVerticalPadding = 0.0f
    private var rectHorizontalPadding = 0.0f

    private var rectPaint = Paint()

    /**
     * Scratch bounds that are overwritten for every line, so drawing allocates nothing per frame.
     */
    private var rectBounds = RectF()
    private var lineBounds = Rect()

    init {
        rectRadius = context.dimen(R.dimen.edit_text_rect_radius)
        rectVerticalPadding = context.dimen(R.dimen.edit_text_rect_padding_vertical)
        rectHorizontalPadding = context.dimen(R.dimen.edit_text_rect_padding_horizontal)
        initPaint()
    }

    private fun initPaint() {
        rectPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.WHITE
        }
    }

    /**
     * Does nothing unless the style is filled (its fill colour is then transparent); the paint
     * colour is reset on every draw, so the white set in initPaint is only a starting value.
     */
    fun onDraw(canvas: Canvas, view: TextView, style: Style) = draw(canvas, view, style.fillColor)

    /**
     * Fills behind the lines in the given colour; transparent (an unfilled style) draws nothing.
     */
    fun draw(canvas: Canvas, view: TextView, fillColor: Int) {
        if (fillColor == Color.TRANSPARENT) return

        with(view) {
            rectPaint.color = fillColor
            layout.run {
                repeat(lineCount) { line ->
                    view.getLineBounds(line, lineBounds)
                    // Layout coordinates start at the text area, so adding paddingStart moves them
                    // into view coordinates. For example, with line left 10, horizontal padding 8
                    // and paddingStart 16, the rectangle starts at 18. The vertical edges come
                    // from getLineBounds, which already reports the line in view coordinates.
                    rectBounds.left = getLineLeft(line) - rectHorizontalPadding + paddingStart
                    rectBounds.top = lineBounds.top - rectVerticalPadding
                    rectBounds.bottom = lineBounds.bottom + rectVerticalPadding
                    rectBounds.right = getLineRight(line) + rectHorizontalPadding + paddingStart
                    val text = view.text.subSequence(layout.getLineStart(line), layout.getLineEnd(line))
                    // Empty or whitespace-only lines get no rectangle, so blank lines leave gaps
                    // instead of empty pills.
                    if (text.isNotBlank()) {
                        drawRect(canvas, rectBounds)
                    }
                }
            }
        }
    }

    private fun drawRect(canvas: Canvas, rect: RectF) {
        canvas.drawRoundRect(rect, rectRadius, rectRadius, rectPaint)
    }
}
