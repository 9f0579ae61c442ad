/*
 * Draws a two-handle range selector over a timeline: a left and a right thumb bitmap, with a
 * translucent shade over the parts outside the chosen span. Measuring sizes the view through
 * TimeLineSizeController and builds the thumbs at the two ends. Touch events then pick a thumb by
 * its hit zone, move it within the pixel bounds without letting it cross the other, and turn its
 * pixel position into a 0..100 value. Position changes reach the registered OnRangeListener
 * objects as 0..1 fractions, with start and stop calls around a drag. setValue and drawing need a
 * prior measure pass, because thumbs and pixelRangeMax are only set in onMeasure.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.getAccentColor
import editor.video.motion.fast.slow.view.widget.range.thumb.ThumbLeft
import editor.video.motion.fast.slow.view.widget.range.thumb.ThumbRight
import editor.video.motion.fast.slow.view.widget.range.thumb.TimeLineThumb

@Suppress("unused", "MemberVisibilityCanBePrivate")
open class TimeLineRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Callbacks get the thumb index (0 left, 1 right) and a 0..1 fraction; touches that start away
     * from both thumbs report index -1 with a fraction of the touch position across the track.
     */
    interface OnRangeListener {
        fun onSeek(index: Int, value: Float)
        fun onSeekStart(index: Int, value: Float)
        fun onSeekStop(index: Int, value: Float)
    }


    /**
     * Stays null until the first listener is added, so each dispatch method returns early when
     * nothing is registered.
     */
    private var listeners: MutableList<OnRangeListener>? = null
    private var thumbColor = -1
    private var shadowColor = Color.argb(122, 0, 0, 0)

    /**
     * Bounds for thumb positions in pixels; pixelRangeMax is set to the measured width minus one
     * slider width.
     */
    private var pixelRangeMax = 0f
    private var pixelRangeMin = 0f

    /**
     * Index of the thumb grabbed on ACTION_DOWN, or -1 when the touch missed both thumbs.
     */
    private var currentThumb = -1
    /**
     * Top of the value scale; thumb values run 0..100 and are divided by 100 before reaching
     * listeners.
     */
    private var scaleRangeMax = 0f
    private lateinit var sizeController: TimeLineSizeController
    private lateinit var thumbs: Array<TimeLineThumb>
    private lateinit var shadow:Paint
     /**
      * When true, drawThumbs skips the thumb bitmaps, while the shade is still drawn.
      */
     var offEdges:Boolean = false
    /**
     * Forces onMeasure to build the thumbs on its first pass even if the size checks would match.
     */
    private var firstRun = false
    /**
     * Largest allowed pixel gap between the thumbs, taken from their spacing when they are built.
     */
    private var maxWidth: Float = 0f

    init {
        // Attributes are read before initPaints because the shadow paint takes shadowColor from
        // them.
        initAttributes(context, attrs, defStyleAttr, 0)
        initDimensions(context)
        initPaints()
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int
    ) {
        // The accent color is the fallback, so the styled attribute only overrides it when
        // present.
        thumbColor = context.getAccentColor()
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(
                it,
                R.styleable.TimeLinePreviewView,
                defStyle,
                defStyleRes
            )
            try {
                thumbColor = a.getColor(R.styleable.TimeLinePreviewView_timeRangeSlider, thumbColor)
                shadowColor =
                    a.getColor(R.styleable.TimeLinePreviewView_maskColor, shadowColor)
            } finally {
                // Recycling in finally returns the TypedArray even if reading a color throws.
                a.recycle()
            }
        }
    }

    private fun initPaints(){
        shadow = Paint()
        with(shadow) {
            isAntiAlias = true
            color = shadowColor
            // Alpha is set after color, so it replaces whatever alpha a custom maskColor carried
            // with the same 0x7A as the default.
            alpha = 0x7A
        }
    }

    private fun initDimensions(context: Context) {
        sizeController = TimeLineSizeController(context)
        scaleRangeMax = 100f
        isFocusable = true
        isFocusableInTouchMode = true
        firstRun = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val w = resolveSizeAndState(
            paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1
        )

        // Track length for the sliders: the inner width less one slider width at each end, handed
        // to the size controller before the height is resolved from its size.
        var sliderMove: Float = (w - paddingLeft - paddingRight).toFloat()
        sliderMove -= 2 * sizeController.sliderWidth
        sizeController.calculate(sliderMove.toInt())
        val h = resolveSizeAndState(
            paddingBottom + paddingTop + sizeController.size.toInt(), heightMeasureSpec, 1
        )
        setMeasuredDimension(w, h)

        // The thumbs are built on the first measure pass and again only when the size changes, so
        // a later pass keeps any position set earlier through setValue or a drag.
        val rangeMax = w.toFloat() - sizeController.sliderWidth
        val thumbHeight = h - paddingTop - paddingBottom
        if (!firstRun && pixelRangeMax == rangeMax && thumbs[0].height() == thumbHeight) return
        firstRun = false
        thumbs =
            createThumbs(context,
                thumbColor,
                sizeController.sliderWidth,
                thumbHeight
            )
        pixelRangeMin = 0f
        pixelRangeMax = rangeMax

        for (i in thumbs.indices) {
            // Thumb 0 starts at value 0 and position 0, and thumb 1 at value 100 and position
            // pixelRangeMax.
            thumbs[i].value = scaleRangeMax * i
            thumbs[i].position = pixelRangeMax * i
        }
        // The initial full span becomes the widest gap checkPositionThumb allows.
        maxWidth = thumbs[1].position - thumbs[0].position
    }

    /**
     * Takes a 0..1 fraction: with pixelRangeMax 500, a value of 0.2 puts the thumb at 100 px.
     * Listeners get an onSeek through calculateThumbValue, just as they do for a drag.
     */
    fun setValue(index: Int, value: Float) {
        thumbs[index].position = pixelRangeMax * value
        calculateThumbValue(index)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawShadow(canvas)
        drawThumbs(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val coordinate = ev.x
        when (ev.action) {

            MotionEvent.ACTION_DOWN -> {
                currentThumb = getClosestThumb(coordinate)
                // The DOWN is still consumed so the later MOVE and UP events arrive and can report
                // a plain seek.
                if (currentThumb == -1) return true
                val thumb = thumbs[currentThumb]
                thumb.lastTouchX = coordinate
                onSeekStart(currentThumb, thumb.value / 100f)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (currentThumb == -1) {
                    // Fraction of the touch across the track between the two slider widths; with
                    // width 540 and sliderWidth 20, x = 290 gives 270 / 500 = 0.54, clamped to
                    // 0..1 below.
                    var currentSeek = (coordinate - sizeController.sliderWidth) / (width - sizeController.sliderWidth * 2f)
                    if (currentSeek > 1f) currentSeek = 1f
                    onSeek(
                        -1,
                        if (currentSeek < 0) 0f else currentSeek
                    )
                    return true
                }
                val thumb = thumbs[currentThumb]
                val thumb2 = if (currentThumb != 0) 0 else 1
                val anotherThumb = thumbs[thumb2]
                // The delta is measured from lastTouchX, which only advances in the free-move
                // branches, so after a snap or a clamp the next delta is still measured from the
                // last freely followed point.
                val moveX = coordinate - thumb.lastTouchX
                val futurePosition = thumb.position + moveX

                if (currentThumb == 0) {
                    // The left thumb may not overlap the right one, so it snaps to sit one thumb
                    // width before it.
                    if (futurePosition + thumb.width() >= anotherThumb.position)
                        thumb.position = anotherThumb.position - thumb.width()
                    else if (futurePosition <= pixelRangeMin) {
                        thumb.position = pixelRangeMin
                    } else {
                        checkPositionThumb(thumb, anotherThumb, moveX, true)
                        thumb.position += moveX
                        thumb.lastTouchX = coordinate
                    }
                } else {
                    // The right thumb is held one thumb width past the left thumb's position, so
                    // the two never cross.
                    if (futurePosition <= anotherThumb.position + anotherThumb.width())
                        thumb.position = anotherThumb.position + thumb.width()
                    else if (futurePosition >= pixelRangeMax) {
                        thumb.position = pixelRangeMax
                    } else {
                        checkPositionThumb(anotherThumb, thumb, moveX, false)
                        thumb.position += moveX
                        thumb.lastTouchX = coordinate
                    }
                }
                // Recomputes the value from the final position and sends onSeek, whichever branch
                // above set it.
                setThumbPos(currentThumb, thumb.position)

                invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (currentThumb == -1) {
                    var currentSeek = (coordinate - sizeController.sliderWidth) / (width - sizeController.sliderWidth * 2f)
                    if (currentSeek > 1f) currentSeek = 1f
                    onSeekStop(
                        currentThumb,
                        if (currentSeek < 0) 0f else currentSeek
                    )
                    // currentThumb is not cleared on UP; the next ACTION_DOWN assigns it again.
                    return false
                }
                // Start, seek and stop all report the thumb's value as a 0..1 fraction.
                onSeekStop(currentThumb, thumbs[currentThumb].value / 100f)
                return true
            }
        }
        // Any other action, including ACTION_CANCEL, returns false without a stop callback.
        return false
    }

    /**
     * Keeps the gap between the thumbs at most maxWidth: a left thumb moving left or a right thumb
     * moving right pulls the other thumb along by the overflow, and that thumb's value is
     * recomputed through setThumbPos.
     */
    private fun checkPositionThumb(
        thumbLeft: TimeLineThumb,
        thumbRight: TimeLineThumb,
        dx: Float,
        isLeftMove: Boolean
    ) {
        if (isLeftMove && dx < 0) {
            val range = thumbRight.position - (thumbLeft.position + dx)
            if (range > maxWidth) {
                thumbRight.position = thumbLeft.position + dx + maxWidth
                setThumbPos(1, thumbRight.position)
            }
        } else {
            if (!isLeftMove && dx > 0) {
                val range = (thumbRight.position + dx) - thumbLeft.position
                if (range > maxWidth) {
                    thumbLeft.position = thumbRight.position + dx - maxWidth
                    setThumbPos(0, thumbLeft.position)
                }

            }
        }
    }

    // Converts a pixel position into a 0..100 scale value, corrected by the thumb width
    private fun pixelToScale(index: Int, pixelValue: Float): Float {
        // Example with pixelRangeMax 500 and thumb width 20: left at 100 px gives 20 + 20 * 20 /
        // 500 = 20.8. Right at 400 px gives 80 - (100 - 80) * 20 / 500 = 79.2, and right at 500 px
        // gives exactly 100.
        var scale = pixelValue * 100 / pixelRangeMax
        scale = if (index == 0) {
            scale + thumbs[0].width() * scale / 100 * 100 / pixelRangeMax
        } else
            pixelValue * 100 / pixelRangeMax - (100 - scale) * thumbs[0].width() / 100 * 100 / pixelRangeMax
        return scale
    }

    private fun calculateThumbValue(index: Int) {
        // Guards against an index past the two thumbs or an empty array before reading the thumb.
        if (index >= thumbs.size) return
        if (thumbs.isEmpty()) return
        val thumb = thumbs[index]
        thumb.value = this.pixelToScale(index, thumb.position)
        onSeek(index, thumb.value / 100f)
    }

    private fun setThumbPos(index: Int, pos: Float) {
        thumbs[index].position = pos
        calculateThumbValue(index)
        invalidate()
    }

    /**
     * The left thumb answers from its left edge to half a width past its right edge, and the right
     * thumb from half a width before its left edge to half a width past its right. Where the zones
     * overlap, thumb 1 wins because it is checked last. Example: width 20, left thumb at 100 gives
     * a zone of 100..130.
     */
    private fun getClosestThumb(coordinate: Float): Int {
        var closest = -1
        if (thumbs.isNotEmpty()) {
            for (i in thumbs.indices) {
                val left = thumbs[i].position
                val width = thumbs[i].width().toFloat()
                val right = left + width

                val halfWidth = thumbs[i].width() / 2

                if (i == 0) {
                    if (coordinate in thumbs[i].position..right + halfWidth) {
                        closest = thumbs[i].index
                    }
                }
                if (i == 1) {
                    if (coordinate in thumbs[i].position - halfWidth..right + halfWidth) {
                        closest = thumbs[i].index
                    }
                }


            }
        }
        return closest
    }

    /**
     * Shades from just after the left slider width up to the left thumb, and from the right thumb
     * to the width minus one slider width, each only when that thumb is away from its bound. It is
     * open so subclasses can draw the mask differently.
     */
    open fun drawShadow(canvas: Canvas) {
        if (thumbs.isNotEmpty())
            for (i in thumbs.indices) {
                if (thumbs[i].index == 0) {
                    (thumbs[i].position + paddingLeft).run {
                        if (this > pixelRangeMin) {
                            canvas.drawRect(
                                Rect(
                                    paddingLeft + sizeController.sliderWidth,
                                    paddingTop,
                                    paddingLeft + toInt() + sizeController.sliderWidth,
                                    paddingTop + height,
                                ),
                                shadow
                            )
                        }
                    }

                } else if (thumbs[i].index == 1)
                    (thumbs[i].position - paddingRight).run {
                        if (this < pixelRangeMax) {
                            canvas.drawRect(
                                Rect(
                                    paddingLeft + toInt(),
                                    paddingTop,
                                    width - sizeController.sliderWidth,
                                    paddingTop + height
                                ),
                                shadow
                            )
                        }
                    }
            }
    }

    private fun drawThumbs(canvas: Canvas) {
        if (!offEdges)
            if (thumbs.isNotEmpty()) {
                for (i in thumbs.indices) {
                    canvas.drawBitmap(
                        thumbs[i].bitmap(),
                        thumbs[i].position + thumbs[i].offsetX + if (thumbs[i].index == 0) paddingLeft else -paddingRight,
                        paddingTop.toFloat(),
                        null
                    )
                }
            }
    }

    /**
     * Listeners are kept in order of addition and duplicates are not filtered, so adding one twice
     * makes it receive each callback twice.
     */
    fun addOnRangeListener(listener: OnRangeListener) {
        if (listeners == null) listeners = mutableListOf()
        listeners!!.add(listener)
    }

    private fun onSeek(index: Int, value: Float) {
        if (listeners == null) return
        for (listener in listeners!!) listener.onSeek(index, value)
    }

    private fun onSeekStart(index: Int, value: Float) {

        if (listeners == null) return
        for (listener in listeners!!) listener.onSeekStart(index, value)

    }

    private fun onSeekStop(index: Int, value: Float) {
        if (listeners == null) return
        for (listener in listeners!!) listener.onSeekStop(index, value)
    }

    private fun createThumbs(
        context: Context,
        color: Int,
        width: Int,
        height: Int
    ): Array<TimeLineThumb> {
        // Exactly two thumbs: index 0 is ThumbLeft and index 1 is ThumbRight, each with a bitmap
        // one slider width wide and as tall as the inner height from onMeasure.
        return Array(2) {
            return@Array when (it) {
                0 -> {
                    val thumb = ThumbLeft(0)
                    thumb.createBitmap(context, color, width, height)
                    thumb
                }
                1 -> {
                    val thumb = ThumbRight(1)
                    thumb.createBitmap(context, color, width, height)
                    thumb
                }
                else -> throw Exception()
            }

        }
    }

}
