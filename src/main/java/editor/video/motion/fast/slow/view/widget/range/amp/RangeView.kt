/*
 * A touch-driven range selector that draws two downward triangles with text labels over a
 * horizontal strip and reports changes to registered listeners. Each Thumb keeps a pixel position
 * between 0 and pixelRangeMax (the width minus one triangle size) and a value equal to position
 * divided by pixelRangeMax; initRanges resets both on every onMeasure. onTouchEvent picks a target
 * on ACTION_DOWN (one thumb, both thumbs, or none), routes ACTION_MOVE to moveThumbs, moveMove or
 * a plain seek, and ends the gesture on ACTION_UP as a tap, a thumb drag or a seek. The moving
 * helpers share the minWidth and maxWidth limits and the currentThumb field, and each recalculated
 * value reaches listeners through calculateThumbValue.
 */
package editor.video.motion.fast.slow.view.widget.range.amp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.getAccentColor
import editor.video.motion.fast.slow.core.extensions.pxFromDp
import editor.video.motion.fast.slow.core.extensions.pxFromSp
import editor.video.motion.fast.slow.view.widget.range.thumb.Thumb
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

open class RangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Turns a thumb value into its label; when null, drawThumbTitle draws an empty string.
     */
    var rangeAdapterText: RangeAdapterText? = null

    private var debug = false
    /**
     * Created on the first addOnRangeListener call; while null, every dispatch helper returns at
     * once.
     */
    private var listeners: MutableList<OnRangeListener>? = null
    /**
     * Chooses which thumbs drawThumbs paints and getClosestThumb can grab; read from the
     * rv_mode_thumbs attribute, falling back to All.
     */
    private var modeThumbs: ModeThumbs
    private lateinit var thumbPath: Path
    /**
     * Time of the last ACTION_DOWN, used by ACTION_UP to treat a touch shorter than 150 ms as a
     * tap.
     */
    private var timeLastDown: Long = 0
    /**
     * Smallest and largest allowed gap between the thumbs in pixels; both are assigned only in
     * initRanges.
     */
    private var minWidth = 0f
    private var maxWidth = 0f
    /**
     * Pixel limits for thumb positions; the max is the view width minus one triangle size.
     */
    private var pixelRangeMin = 0f
    private var pixelRangeMax = 0f
    protected lateinit var thumbPaint: Paint
    /**
     * Last x of a both-thumbs drag, so each ACTION_MOVE shifts the pair by the delta since the
     * previous event.
     */
    private var moveThumbLastTouchX = 0f
    /**
     * When false, no thumbs are drawn and onTouchEvent returns false, so touches are not consumed.
     */
    var enableEdges = true
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }
    private lateinit var textPaint: Paint
    /**
     * Fraction of pixelRangeMax where initRanges places the end thumb, which also sets maxWidth.
     * The setter re-clamps the thumbs once laid out, then calls onSeek(-1); the Int literal
     * selects the onSeek(index) overload, so listeners get onSeekThumb with index -1.
     */
    var scaleRangeMax = 0.6f
        set(value) {
            if (field != value) {
                field = value
                if (width > 0) {
                    clampThumbs()
                }
                onSeek(-1)
            }
        }
    /**
     * Fraction of pixelRangeMax that initRanges uses for minWidth; the setter behaves like the one
     * on scaleRangeMax.
     */
    var scaleRangeMin = 0.3f
        set(value) {
            if (field != value) {
                field = value
                if (width > 0) {
                    clampThumbs()
                }
                onSeek(-1)
            }
        }
    /**
     * -1 means no thumb, 0 or 1 a single thumb, and 2 both thumbs dragged together; set on
     * ACTION_DOWN and read by moveThumbs and clampThumbs.
     */
    private var currentThumb = -1

    /**
     * -1 is opaque white as an ARGB int; thumbColor is replaced by the theme accent in
     * initAttributes.
     */
    protected var thumbColor: Int = -1
    protected var thumbTextColor: Int = -1
    protected var thumbTextSize: Float
    protected var thumbTriangleSize: Float
    protected var thumbTextHeight: Float
    protected var thumbHeight: Float
    protected var thumbTouchZoneWidth: Float
    protected var rangeHeight: Float

    /**
     * Index 0 is the start thumb and index 1 the end thumb; the moving and drawing code relies on
     * this order.
     */
    var thumbs = arrayOf(Thumb(0), Thumb(1))

    private val debugRect = RectF()
    private val debugPaint: Paint

    private val TAG = javaClass.simpleName

    /**
     * Order matters: attributes override the pixel defaults before initDimensions builds the
     * triangle path and initPaints reads the colors, so both use the final values.
     */
    init {
        // Defaults init
        thumbTextSize = context.pxFromSp(9)
        thumbTriangleSize = context.pxFromDp(20)
        thumbTextHeight = context.pxFromDp(20)
        thumbHeight = context.pxFromDp(10)
        thumbTouchZoneWidth = context.pxFromDp(15)
        rangeHeight = context.pxFromDp(40)
        modeThumbs = ModeThumbs.All

        debugPaint = Paint().apply {
            isAntiAlias = true
            color = Color.MAGENTA
        }

        initSettingsView()
        initAttributes(context, attrs, defStyleAttr, 0)
        initDimensions()
        Log.d(TAG, "initPaints()");
        initPaints()
    }

    private fun initSettingsView() {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun initAttributes(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Init default colors, based on theme colors
        thumbColor = context.getAccentColor()

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.RangeView, defStyleAttr, defStyleRes
            )
            try {
                thumbColor = typedArray.getColor(R.styleable.RangeView_rv_thumb_color, thumbColor)
                thumbTextColor = typedArray.getColor(R.styleable.RangeView_rv_thumb_text_color, thumbTextColor)
                thumbTextHeight = typedArray.getDimension(R.styleable.RangeView_rv_thumb_text_height, thumbTextHeight)
                thumbTriangleSize = typedArray.getDimension(R.styleable.RangeView_rv_thumb_triangle_size, thumbTriangleSize)
                thumbTouchZoneWidth = typedArray.getDimension(
                    R.styleable.RangeView_rv_thumb_touch_zone_width,
                    thumbTouchZoneWidth
                )
                rangeHeight = typedArray.getDimension(R.styleable.RangeView_rv_range_height, rangeHeight)
                debug = typedArray.getBoolean(R.styleable.RangeView_rv_debug, debug)
                // A missing attribute makes !! throw and an unknown name makes valueOf throw;
                // either way the current mode, All, is kept.
                modeThumbs = try {
                    ModeThumbs.valueOf(typedArray.getString(R.styleable.RangeView_rv_mode_thumbs)!!)
                } catch (e: Exception) {
                    modeThumbs
                }
            } finally {
                // Recycling in finally returns the TypedArray even when a read throws.
                typedArray.recycle()
            }
        }

        // Init dynamic view (for debug)
        if (debug) {
            initDebugs()
        }
    }

    private fun initDebugs() {
        // Adapt text
        rangeAdapterText = object : RangeAdapterText {
            override fun getText(value: Float): String {
                // Rounds to two places before formatting, e.g. 0.456 becomes 46, then 0.46, shown
                // as "0.46"; the decimal separator follows the default locale.
                return String.format(
                    "%.2f",
                    (value * 100f).roundToInt() / 100f
                )
            }
        }
    }

    private fun initPaints() {
        thumbPaint = Paint()
        thumbPaint.isAntiAlias = true
        thumbPaint.color = thumbColor

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        textPaint.style = Paint.Style.FILL
        textPaint.color = thumbTextColor
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = thumbTextSize
    }

    /**
     * Builds a downward equilateral triangle with its top edge from (0,0) to (T,0) and its apex at
     * (T/2, h), where h = sqrt(T² − T²/4); for T = 20 px, h is about 17.32.
     */
    private fun initDimensions() {
        thumbPath = Path()
        val triangleSize = thumbTriangleSize
        val squared: Float = triangleSize * triangleSize
        // Height of the equilateral triangle
        val height: Float = sqrt(squared - squared / 4)
        thumbPath.moveTo(0f, 0f)
        thumbPath.lineTo(triangleSize, 0f)
        thumbPath.lineTo(triangleSize / 2, height)
        thumbPath.close()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = resolveSizeAndState(
            paddingLeft + paddingRight + suggestedMinimumWidth,
            widthMeasureSpec, 1
        )
        // The height stacks padding, the label band, the triangle band and the range band.
        val h = resolveSizeAndState(
            (paddingBottom + paddingTop + thumbTextHeight + thumbTriangleSize + rangeHeight).toInt(), heightMeasureSpec,
            1
        )
        setMeasuredDimension(w, h)

        // Runs on every measure pass, so positions set earlier through setValue or setValues are
        // replaced by the defaults.
        initRanges(w)
    }

    /**
     * Puts the start thumb at 0 and the end thumb at scaleRangeMax of the range, then derives the
     * gap limits. Example: width 1000 px and triangle 60 px give pixelRangeMax 940, the end thumb
     * at 564 and maxWidth 564; with scaleRangeMin 0.3, minWidth is 282.
     */
    open fun initRanges(width: Int) {
        pixelRangeMin = 0f
        pixelRangeMax = (width - thumbTriangleSize)

        for (thumb in thumbs) {
            if (thumb.index == 0) {
                // Start
                thumb.value = 0f
                thumb.position = 0f
                // offsetX is half a triangle; the draw code adds it to shift each triangle right.
                thumb.offsetX = (thumbTriangleSize / 2)
            } else {
                // End
                thumb.value = scaleRangeMax
                thumb.position = pixelRangeMax * scaleRangeMax
                thumb.offsetX = (thumbTriangleSize / 2)
            }
        }

        minWidth = scaleRangeMin * pixelRangeMax - thumbs[0].position
        maxWidth = thumbs[1].position - thumbs[0].position
    }

    /**
     * Maps a 0..1 fraction to pixels without clamping and fires onSeekThumb. Before the first
     * measure pixelRangeMax is 0, so the position becomes 0 and the value 0f/0f, which is NaN.
     */
    fun setValue(index: Int, value: Float) {
        thumbs[index].position = (value * pixelRangeMax)
        calculateThumbValue(thumbs[index])
        invalidate()
    }

    /**
     * With fromUser false, both values update without any listener call; with true, onSeekThumb
     * fires once per thumb.
     */
    fun setValues(left: Float, right: Float, fromUser: Boolean = true) {
        thumbs[0].position = (left * pixelRangeMax)
        thumbs[1].position = (right * pixelRangeMax)

        calculateThumbValue(thumbs[0], fromUser)
        calculateThumbValue(thumbs[1], fromUser)

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (debug) {
            // Debug bands are drawn first, so the thumbs appear on top of them.
            drawDebugZones(canvas)
        }
        drawThumbs(canvas)
    }

    /**
     * Tints the label band yellow, the triangle band cyan, the range band green and each thumb's
     * touch zone blue, reusing one RectF for all of them.
     */
    private fun drawDebugZones(canvas: Canvas) {
        // Layer bounds title
        debugRect.apply {
            left = paddingLeft.toFloat()
            top = paddingTop.toFloat()
            right = width - paddingRight.toFloat()
            bottom = top + thumbTextHeight
        }
        debugPaint.color = Color.YELLOW
        debugPaint.alpha = 120
        canvas.drawRect(debugRect, debugPaint)

        // Layer bounds lines
        debugRect.apply {
            left = paddingLeft.toFloat()
            top = paddingTop + thumbTextHeight
            right = width - paddingRight.toFloat()
            bottom = top + thumbTriangleSize
        }
        debugPaint.color = Color.CYAN
        debugPaint.alpha = 90
        canvas.drawRect(debugRect, debugPaint)

        // Layer bounds range
        debugRect.apply {
            left = paddingLeft.toFloat()
            top = paddingTop + thumbTextHeight + thumbHeight
            right = width - paddingRight.toFloat()
            bottom = top + rangeHeight
        }
        debugPaint.color = Color.GREEN
        debugPaint.alpha = 50
        canvas.drawRect(debugRect, debugPaint)

        // Only top, left and right are reset, so the blue zones keep the bottom of the green range
        // band.
        debugRect.apply {
            top = paddingTop.toFloat()
            left = 0f
            right = thumbTouchZoneWidth
        }

        for (thumb in thumbs) {
            val checkPoint = canvas.save()
            // The zone's centre ends up at offsetX + position + T/2, moved by the padding on that
            // thumb's side.
            canvas.translate(
                thumb.offsetX
                        + thumb.position
                        + (thumbTriangleSize / 2 - thumbTouchZoneWidth / 2)
                        + if (thumb.index == 0) paddingLeft else -paddingRight,
                paddingTop + thumbTextHeight
            )

            debugPaint.color = Color.BLUE
            canvas.drawRect(debugRect, debugPaint)
            canvas.restoreToCount(checkPoint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!enableEdges) return false
        val x = ev.x

        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                var progress = calculateProgress(x)

                // Clamps the release point into 0..1.
                if (progress > 1) {
                    progress = 1f
                }
                if (progress < 0) {
                    progress = 0f
                }
                // A release within 150 ms of the down counts as a tap: it reports a seek to the
                // tapped point even if a thumb was grabbed, and onSeekThumbStop is not called.
                if (System.currentTimeMillis() - timeLastDown < 150) {
                    onSeek(progress)
                    onSeekStop(progress)
                    return true
                }
                // A single-thumb drag ends with onSeekThumbStop; a free seek or a both-thumbs drag
                // falls through to onSeekStop with the release progress.
                if (currentThumb != -1 && currentThumb != 2) {
                    onSeekThumbStop(thumbs[currentThumb].index)
                    return true
                }

                onSeekStop(progress)
                return true
            }

            MotionEvent.ACTION_DOWN -> {
                // Returning true from every down keeps the rest of the gesture coming to this
                // view, even when nothing was grabbed.
                currentThumb = getClosestThumb(x)
                timeLastDown = System.currentTimeMillis()
                if (currentThumb == -1) {
                    return true
                }

                if (currentThumb == 2) {
                    // Both thumbs are dragged together
                    moveThumbLastTouchX = x
                } else {
                    thumbs[currentThumb].lastTouchX = x

                    // Only a single-thumb grab gets a start callback; a both-thumbs grab gets
                    // none.
                    onSeekThumbStart(thumbs[currentThumb].index)
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // With nothing grabbed, the finger scrubs: progress is clamped and sent through
                // onSeek(Float).
                if (currentThumb == -1) {
                    var progress = calculateProgress(x)
                    if (progress > 1) {
                        progress = 1f
                    }
                    if (progress < 0) {
                        progress = 0f
                    }

                    onSeek(progress)
                    return true

                } else if (currentThumb == 2) {
                    val dx = x - moveThumbLastTouchX
                    moveThumbLastTouchX = x

                    moveMove(thumbs[0], thumbs[1], dx)
                    invalidate()
                    return true
                } else {
                    val currentThumbObject = thumbs[currentThumb]
                    val otherThumbObject = if (currentThumb == 0) thumbs[1] else thumbs[0]
                    // dx is measured from the thumb's lastTouchX, which moveThumbs advances only
                    // when it accepts the move.
                    val dx = x - currentThumbObject.lastTouchX

                    moveThumbs(currentThumbObject, otherThumbObject, dx, x)
                    invalidate()
                    return true
                }
            }
        }
        // Other actions, such as ACTION_CANCEL, are not handled and return false.
        return false
    }

    /**
     * Maps x into 0..1 across the width less one triangle on each side; e.g. width 1000, triangle
     * 60 and x 500 give 440 / 880 = 0.5. Touches near the edges fall below 0 or above 1, which is
     * why callers clamp.
     */
    private fun calculateProgress(coordinate: Float): Float {
        return (coordinate - thumbTriangleSize) / (width - thumbTriangleSize * 2)
    }

    /**
     * Shifts both thumbs by the same dx, then lets checkPositionThumb and checkThumbs pull the
     * pair back inside the limits; the direction flag is true when dx is positive.
     */
    private fun moveMove(left: Thumb, right: Thumb, dx: Float) {
        val isLeftMove = dx > 0
        left.position = left.position + dx
        right.position = right.position + dx

        checkPositionThumb(left, right, dx, isLeftMove)
        checkThumbs()

        calculateThumbValue(left)
        calculateThumbValue(right)
    }

    /**
     * Re-runs moveThumbs with zero dx on the start thumb when it is the current thumb, otherwise
     * on the end thumb, so new limits apply without a touch.
     */
    private fun clampThumbs() {
        val i = if (currentThumb == 0) 0 else 1
        moveThumbs(thumbs[i], thumbs[1 - i], 0f, thumbs[i].lastTouchX)
    }

    /**
     * Branches on the currentThumb field rather than on the passed objects, so callers must pass
     * thumbs that match it. A move that would cross the other thumb or leave the range is pinned
     * there; otherwise the gap limits are checked against the prospective position before dx is
     * added.
     */
    private fun moveThumbs(currentThumbObject: Thumb, otherThumbObject: Thumb, dx: Float, x: Float) {
        val predicateFirst = currentThumbObject.position + dx

        if (currentThumb == 0) {
            // Left thumb
            if (predicateFirst >= otherThumbObject.position) {
                // Do not pass the right thumb
                currentThumbObject.position = otherThumbObject.position
            } else if (predicateFirst <= pixelRangeMin) {
                // Clamp to range start
                currentThumbObject.position = pixelRangeMin
            } else {
                checkPositionThumb(currentThumbObject, otherThumbObject, dx, true)
                currentThumbObject.position = (currentThumbObject.position + dx)
                // Because lastTouchX only advances here, after a pinned move the next dx is still
                // measured from the last accepted x.
                currentThumbObject.lastTouchX = x
            }
        } else {
            // Right thumb
            if (predicateFirst <= otherThumbObject.position) {
                // Do not pass the left thumb
                currentThumbObject.position = otherThumbObject.position
            } else if (predicateFirst >= pixelRangeMax) {
                // Clamp to range end
                currentThumbObject.position = pixelRangeMax
            } else {
                checkPositionThumb(otherThumbObject, currentThumbObject, dx, false)
                currentThumbObject.position = (currentThumbObject.position + dx)
                currentThumbObject.lastTouchX = x
            }
        }
        // checkThumbs runs last, so the range and minWidth bounds hold whichever branch ran; both
        // values are then refreshed and reported.
        checkThumbs()
        calculateThumbValue(currentThumbObject)
        calculateThumbValue(otherThumbObject)
    }

    /**
     * Enforces, in order: the end thumb at least minWidth from 0, the start thumb no later than
     * minWidth before pixelRangeMax, and both thumbs inside 0..pixelRangeMax. The first two rules
     * move both thumbs to the matching edge.
     */
    private fun checkThumbs() {
        if (thumbs[1].position < minWidth) {
            thumbs[0].position = (0f)
            thumbs[1].position = (minWidth)
        }

        if (thumbs[0].position > pixelRangeMax - minWidth) {
            thumbs[0].position = pixelRangeMax - minWidth
            thumbs[1].position = pixelRangeMax
        }

        if (thumbs[0].position < 0) {
            thumbs[0].position = 0f
        }

        if (thumbs[1].position > pixelRangeMax) {
            thumbs[1].position = pixelRangeMax
        }
    }

    /**
     * Check that the difference between the extreme positions,
     * no less minWidth and no more maxWidth
     *
     * @param left    - left side thumb
     * @param right   - right side thumb
     * @param dx      - dx change positions
     * @param isLeftMove - changed position first otherwise the second thumb
     */
    private fun checkPositionThumb(left: Thumb, right: Thumb, dx: Float, isLeftMove: Boolean) {
        // Example of a start-thumb move: minWidth 282, start at 100, end at 400, dx +50; the new
        // gap of 250 is under 282, so the end thumb is pushed to 432.
        val firstOldPosition = left.position
        val secondOldPosition = right.position

        if (isLeftMove) {
            if (dx < 0) {
                var maxPos = left.position + dx
                if (right.position - maxPos > maxWidth) {
                    right.position = (left.position + dx + maxWidth)
                    right.position = (right.position)
                }
            } else {
                var minPos = left.position + dx
                if (right.position - minPos < minWidth) {
                    right.position = (left.position + dx + minWidth)
                    right.position = (min(right.position, pixelRangeMax))
                }
            }

            // Past this point the start thumb cannot keep minWidth, so both are snapped to the end
            // of the range.
            if (left.position > pixelRangeMax - minWidth) {
                left.position = (pixelRangeMax - minWidth)
                right.position = (pixelRangeMax)
            }
        } else if (!isLeftMove) {
            if (dx > 0) { // right
                var maxPos = right.position + dx
                if (maxPos - left.position > maxWidth) {
                    left.position = (right.position + dx - maxWidth)
                    left.position = (left.position)
                }
            } else { // left
                var minPos = right.position + dx
                if (minPos - left.position < minWidth) {
                    left.position = (right.position + dx - minWidth)
                    left.position = (max(left.position, pixelRangeMin))
                }
            }

            if (right.position < minWidth) {
                left.position = (0f)
                right.position = (minWidth)
            }
        }

        // Only thumbs whose position changed get a new value and a listener call, and the view
        // redraws only then.
        val changedRight = right.position != secondOldPosition
        val changedLeft = left.position != firstOldPosition
        if (changedLeft) {
            calculateThumbValue(left)
        }
        if (changedRight) {
            calculateThumbValue(right)
        }
        if (changedLeft || changedRight)
            invalidate()
    }

    /**
     * Transform pixel value in scale value
     *
     * @param thumb
     * @return value scale 0f..1f
     */
    private fun pixelToScale(thumb: Thumb): Float {
        // The result stays in 0..1 only while the position stays inside 0..pixelRangeMax.
        return thumb.position / pixelRangeMax
    }

    /**
     * With lastChange false the listener call is skipped; otherwise onSeekThumb fires with this
     * thumb's index and both current values.
     */
    private fun calculateThumbValue(thumb: Thumb, lastChange: Boolean = true) {
        thumb.value = (pixelToScale(thumb))
        if (lastChange) {
            onSeek(thumb.index)
        }
    }

    /**
     * Returns 0 or 1 for a thumb, 2 for the space between them and -1 for none.
     */
    private fun getClosestThumb(coordinate: Float): Int {
        val halfThumbTouchWidth = thumbTouchZoneWidth / 2

        when (modeThumbs) {
            ModeThumbs.All -> {
                var resultThumb = -1

                if (thumbs.isNotEmpty()) {
                    for (i in thumbs.indices) {
                        val thumbPos = thumbs[i].position
                        // The start thumb's zone runs one zone width to the right of its position,
                        // while the end thumb's zone is centred on its position. When a touch
                        // falls in both, the end thumb wins because it is checked last.
                        if (i == 0 && coordinate >= thumbPos && coordinate <= thumbPos + thumbTouchZoneWidth) resultThumb =
                            thumbs[i].index

                        if (i == 1 && coordinate >= thumbPos - halfThumbTouchWidth && coordinate <= thumbPos + halfThumbTouchWidth) resultThumb =
                            thumbs[i].index
                    }
                }

                // When the values are within 0.01, pick the thumb that can move away: the end
                // thumb if they sit at the start, or if they are not at the end and the touch is
                // at or right of the start position; otherwise the start thumb. Both at 0 gives 1;
                // both at 1 gives 0.
                if (resultThumb != -1 && abs(thumbs[0].value - thumbs[1].value) < 0.01f) {
                    resultThumb = if (thumbs[0].value < 0.01f
                        || !(thumbs[0].value > 0.99f) && !(coordinate < thumbs[0].position)
                    ) {
                        1
                    } else {
                        0
                    }
                }

                val minLeftX = thumbs[0].position + thumbTouchZoneWidth
                val maxRightX = thumbs[1].position - halfThumbTouchWidth
                // Only a touch strictly between the two zones starts a both-thumbs drag.
                if (resultThumb == -1 && coordinate > minLeftX && coordinate < maxRightX) resultThumb = 2 // move both thumbs
                return resultThumb
            }

            // Single-thumb modes use the same zones but never return 2, so any other touch becomes
            // a plain seek.
            ModeThumbs.LeftOnly -> {
                val thumbPos = thumbs[0].position
                return if (coordinate >= thumbPos && coordinate <= thumbPos + thumbTouchZoneWidth)
                    thumbs[0].index else -1
            }

            ModeThumbs.RightOnly -> {
                val thumbPos = thumbs[1].position
                return if (coordinate >= thumbPos - halfThumbTouchWidth
                    && coordinate <= thumbPos + halfThumbTouchWidth
                )
                    thumbs[1].index else -1
            }
        }
        return -1
    }

    private fun drawThumbs(canvas: Canvas) {
        if (!enableEdges) {
            return
        }
        when (modeThumbs) {
            ModeThumbs.All -> {
                drawThumb(canvas, thumbs[0])
                drawThumbTitle(canvas, thumbs[0])
                drawThumb(canvas, thumbs[1])
                drawThumbTitle(canvas, thumbs[1])
            }

            ModeThumbs.LeftOnly -> {
                drawThumb(canvas, thumbs[0])
                drawThumbTitle(canvas, thumbs[0])
            }

            ModeThumbs.RightOnly -> {
                drawThumb(canvas, thumbs[1])
                drawThumbTitle(canvas, thumbs[1])
            }
        }
    }

    private fun drawThumb(canvas: Canvas, thumb: Thumb) {
        val checkPoint = canvas.save()
        // Places the triangle by value over the width less two triangle sizes, shifted right by
        // offsetX; e.g. width 1000, triangle 60 and value 0.5 give 440 + 30 = 470 px.
        canvas.translate(
            thumb.value * (width - thumbTriangleSize * 2) + thumb.offsetX,
            paddingTop + thumbTextHeight
        )

        canvas.drawPath(thumbPath, thumbPaint)
        canvas.restoreToCount(checkPoint)
    }

    private fun drawThumbTitle(canvas: Canvas, thumb: Thumb) {
        val checkPoint = canvas.save()

        val textHeight: Float = textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent
        // offsetX is added twice, which lands on the triangle's apex; with centre-aligned text the
        // label sits over it. The baseline is half a text height below the middle of the label
        // band.
        canvas.translate(
            thumb.value * (width - thumbTriangleSize * 2) + thumb.offsetX + thumb.offsetX,
            paddingTop + thumbTextHeight / 2 + textHeight / 2
        )

        // Without an adapter, an empty label is drawn.
        val text = rangeAdapterText?.getText(thumb.value) ?: ""
        canvas.drawText(text, 0f, 0f, textPaint)
        canvas.restoreToCount(checkPoint)
    }

    enum class ModeThumbs {
        LeftOnly, All, RightOnly
    }

    /**
     * Duplicates are allowed, and listeners are called in the order they were added.
     */
    fun addOnRangeListener(listener: OnRangeListener) {
        if (listeners == null)
            listeners = ArrayList()
        listeners!!.add(listener)
    }

    /**
     * A null listener, or a list not yet created, is ignored.
     */
    fun removeOnRangeListener(listener: OnRangeListener?) {
        if (listener != null) listeners?.remove(listener)
    }

    /**
     * Free-touch progress, already clamped to 0..1 by onTouchEvent.
     */
    private fun onSeek(value: Float) {
        if (listeners == null) return
        for (item in listeners!!) item.onSeek(value)
    }

    private fun onSeekStop(value: Float) {
        if (listeners == null) return

        for (item in listeners!!) item.onSeekStop(value)
    }

    /**
     * Reports a thumb change together with both thumbs' current values.
     */
    private fun onSeek(index: Int) {
        if (listeners == null) return

        for (item in listeners!!) item.onSeekThumb(index, thumbs[0].value, thumbs[1].value)
    }

    private fun onSeekThumbStart(index: Int) {
        if (listeners == null) return

        for (item in listeners!!) item.onSeekThumbStart(index, thumbs[0].value, thumbs[1].value)
    }

    private fun onSeekThumbStop(index: Int) {
        if (listeners == null) return

        for (item in listeners!!) item.onSeekThumbStop(index, thumbs[0].value, thumbs[1].value)
    }

    /**
     * Listen for seek and thumb changes
     */
    interface OnRangeListener {
        /**
         * Empty default bodies let a listener override only the callbacks it needs.
         */
        fun onSeek(value: Float) {}
        fun onSeekStop(value: Float) {}
        fun onSeekThumb(index: Int, left: Float, right: Float) {}
        fun onSeekThumbStart(index: Int, left: Float, right: Float) {}
        fun onSeekThumbStop(index: Int, left: Float, right: Float) {}
    }

    /**
     * Maps a thumb's 0..1 value to the label drawn above it.
     */
    interface RangeAdapterText {
        fun getText(value: Float): String
    }
}
