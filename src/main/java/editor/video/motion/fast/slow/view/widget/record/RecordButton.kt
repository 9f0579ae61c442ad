/*
 * Draws a round record button: a filled circle, a ring around it, an optional centred icon, and a
 * progress arc over the ring that covers currentTime/duration of a full turn, starting at the top.
 * Pressing starts a linear ValueAnimator that counts from 0 to duration ms. Each frame passes
 * through onAnimationUpdate to onUpdate, which sets currentTime and so triggers a redraw.
 * Releasing, cancelling, reaching duration or detaching ends the run and resets currentTime to 0.
 * OnRecordListener hears of the press, the release and, once per run, the two-second mark; an
 * optional text popup can be shown above the button.
 */
package editor.video.motion.fast.slow.view.widget.record

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.PopupWindowCompat

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.getAccentColor
import editor.video.motion.fast.slow.core.extensions.pxFromDp

@Suppress("LeakingThis")
open class RecordButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle), ValueAnimator.AnimatorUpdateListener {

    private lateinit var paintProgressEmpty: Paint
    private lateinit var paintProgressFill: Paint
    private lateinit var paintButton: Paint

    private lateinit var arcBound: RectF
    /**
     * Default sizes in pixels, which XML attributes read in initAttributes may replace; they must
     * stay declared above the init block, because initializers run in declaration order.
     */
    private var buttonRadius = context.pxFromDp(28).toFloat()
    private var progressStroke = context.pxFromDp(4).toFloat()
    private var buttonGap = context.pxFromDp(6).toFloat()
    private var popupPadding = context.pxFromDp(6).toFloat()
    private var buttonColor = Color.WHITE
    private var progressEmptyColor: Int = Color.LTGRAY
    private var progressColor: Int = Color.BLUE
    private var recordIcon = NO_ICON
    private var scale = SCALE
    private var popup: PopupWindow? = null
    private var popupView: View? = null
    var bitmap: Bitmap? = null
    private var popupText = ""
    /**
     * Run length in milliseconds: it is the animator's end value and length, and the currentTime
     * at which the ring is full.
     */
    var duration: Long = DEFAULT_MAX_DURATION
    private var sweepAngle = 0f
    private val startAngle = START_ANGLE
    /**
     * Limits onRecordLongTap to one call per run; startProgress clears it.
     */
    private var isLongTapped = false
    var progressAnimator: Animator? = null
    var recordListener: OnRecordListener? = null

    var isRecording = false

    /**
     * Setting this redraws through postInvalidate, which may be called off the UI thread;
     * onUpdate, stop and onDetachedFromWindow all write it.
     */
    var currentTime: Long = 0
        set(currentTime) {
            field = currentTime
            postInvalidate()
        }

    /**
     * Attributes must be read first, because the paints, icon, popup and animator read the values
     * they set.
     */
    init {
        initAttributes(context, attrs, defStyle)
        initDimensions()
        initPaints()
        initBitmaps(context)
        initPopup(context)
        initAnimations()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // A view built in code keeps the defaults, including Color.BLUE instead of the theme
        // accent.
        if (attrs == null) return
        // The accent colour becomes the default that the XML progressColor can override; if
        // reading it throws, the current value is kept.
        progressColor = try {
            context.getAccentColor()
        } catch (e: Exception) {
            progressColor
        }

        context.theme.obtainStyledAttributes(attrs, R.styleable.RecordButton, defStyle, 0).apply {
            try {
                buttonRadius = getDimension(R.styleable.RecordButton_buttonRadius, buttonRadius)
                progressStroke = getDimension(R.styleable.RecordButton_progressStroke, progressStroke)
                buttonGap = getDimension(R.styleable.RecordButton_buttonGap, buttonGap)
                buttonColor = getColor(R.styleable.RecordButton_buttonColor, buttonColor)
                progressEmptyColor = getColor(7, progressEmptyColor)
                progressColor = getColor(R.styleable.RecordButton_progressColor, progressColor)
                recordIcon = getResourceId(9, recordIcon)
                duration = getInt(R.styleable.RecordButton_duration, duration.toInt()).toLong()
                scale = getFloat(R.styleable.RecordButton_scale, scale)
                // A missing popupText reads as null and keeps the empty default, which later
                // leaves the popup unbuilt.
                popupText = getString(R.styleable.RecordButton_popupText) ?: popupText
                popupPadding = getDimension(R.styleable.RecordButton_popupPadding, popupPadding)
            } finally {
                recycle()
            }
        }
    }

    private fun initPaints() {
        paintButton = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = buttonColor
            style = Paint.Style.FILL
        }

        paintProgressEmpty = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = progressEmptyColor
            style = Paint.Style.STROKE
            strokeWidth = progressStroke
        }

        paintProgressFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = progressColor
            style = Paint.Style.STROKE
            strokeWidth = progressStroke
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun initAnimations() {
        progressAnimator = createProgressAnimator()
    }

    private fun initDimensions() {
        arcBound = RectF()
    }

    private fun initBitmaps(context: Context) {
        if (recordIcon != NO_ICON) {
            bitmap = BitmapFactory.decodeResource(context.resources, recordIcon)
        }
    }

    private fun initPopup(context: Context) {
        if (popupText.isBlank()) return

        // The popup is inflated and measured once here, so showPopup can position it from its
        // measured size before it is ever shown.
        popupView = inflate(context, R.layout.layout_popup_record, null)
        popupView!!.apply {
            (findViewById<TextView>(R.id.message)).text = popupText
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)

            measure(size.x, size.y)
        }

        popup =
            PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) elevation = 0f
            }
    }

    fun showPopup() {
        // Posted so that it runs after the button is laid out and its width and height are known.
        post {
            val view = popupView
            if (view != null) {
                val measuredWidth = view.measuredWidth
                val measuredHeight = view.measuredHeight

                if (measuredWidth == 0 || measuredHeight == 0) return@post

                val p = popup
                if (p != null) {
                    val xPos = (width - measuredWidth) / 2
                    // showAsDropDown places the popup below the anchor, so this offset lifts it
                    // above, while xPos centres it; with a height of 100, a popup height of 40 and
                    // padding of 18, yPos is -158, and the popup's bottom sits 18 px above the
                    // button's top.
                    val yPos = -height - measuredHeight - popupPadding.toInt()
                    PopupWindowCompat.showAsDropDown(p, this@RecordButton, xPos, yPos, 0)
                }
            }
        }
    }

    fun dismissPopup() {
        popup?.dismiss()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width / 2f
        val h = height / 2f

        canvas.drawCircle(w, h, buttonRadius, paintButton)
        // The ring sits buttonGap outside the filled circle, and the progress arc uses the same
        // radius, so it paints over the ring.
        canvas.drawCircle(w, h, buttonRadius + buttonGap, paintProgressEmpty)

        bitmap?.let {
            val x = w - it.width / 2
            val y = h - it.height / 2
            canvas.drawBitmap(it, x, y, null)
        }

        // The run's fraction as degrees: currentTime 2500 of duration 5000 gives 180, so from
        // startAngle 270 the arc runs clockwise from the top to the bottom.
        sweepAngle = 360 * currentTime / duration.toFloat()

        arcBound.set(
                w - buttonRadius - buttonGap, h - buttonRadius - buttonGap,
                w + buttonRadius + buttonGap, h + buttonRadius + buttonGap
        )
        canvas.drawArc(arcBound, startAngle, sweepAngle, false, paintProgressFill)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A square size that fits the ring and stroke plus 30 px of margin; with radius 28, gap 6
        // and stroke 4 px, it is 30+56+12+4 = 102.
        val desiredWidth = 30 + 2 * buttonRadius.toInt() + 2 * buttonGap.toInt() + progressStroke
        val desiredHeight = desiredWidth

        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST takes the smaller of the desired and offered sizes, EXACTLY keeps the offered
        // size, and UNSPECIFIED uses the desired size; height follows the same rule.
        when (widthSpecMode) {
            MeasureSpec.AT_MOST -> widthSpecSize = minOf(desiredWidth.toInt(), widthSpecSize)
            MeasureSpec.EXACTLY -> { // nothing
            }
            else -> widthSpecSize = desiredWidth.toInt()
        }

        when (heightSpecMode) {
            MeasureSpec.AT_MOST -> heightSpecSize = minOf(desiredHeight.toInt(), heightSpecSize)
            MeasureSpec.EXACTLY -> { // nothing
            }
            else -> heightSpecSize = desiredHeight.toInt()
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                start()
                recordListener?.onRecord()
                return true
            }
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                stop()
                recordListener?.onRecordFinish()
            }
        }
        return false
    }

    /**
     * Scale is reset to 1 before growing to scale (1.4 by default) over 150 ms, so each press
     * animates from normal size.
     */
    open fun start() {
        isRecording = true
        startProgress()
        scaleX = 1f
        scaleY = 1f
        scaleAnimation(scale, scale, 150)
    }

    @Suppress("SameParameterValue")
    open fun stop() {
        isRecording = false
        progressAnimator?.cancel()
        currentTime = 0
        scaleAnimation(1.0f, 1.0f, 100)
    }

    fun scaleAnimation(x: Float, y: Float, time: Long) {
        animate()
                .scaleX(x)
                .scaleY(y)
                .setDuration(time)
                .start()
    }

    private fun createProgressAnimator(): ValueAnimator {
        // Counts linearly from 0 to duration over duration ms, so each animatedValue is the
        // elapsed time in ms.
        val animator = ValueAnimator.ofInt(0, duration.toInt())
        animator.addUpdateListener(this)
        animator.interpolator = LinearInterpolator()
        animator.duration = duration
        return animator
    }

    fun startProgress() {
        isLongTapped = false
        progressAnimator = createProgressAnimator()
        progressAnimator!!.start()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        onUpdate((animation.animatedValue as Int).toLong())
    }

    /**
     * A frame that arrives while not recording stops the run again. Past DURATION_LONG_TAP (2000
     * ms), onRecordLongTap fires once. The final frame equals duration and stops the button
     * without calling onRecordFinish.
     */
    open fun onUpdate(time: Long) {
        if (isRecording) {
            currentTime = time
            if (currentTime > DURATION_LONG_TAP && !isLongTapped) {
                isLongTapped = true
                recordListener?.onRecordLongTap()
            }
        } else {
            stop()
        }
        if (time == duration) {
            stop()
        }
    }

    /**
     * Cancels the animators, reports onRecordFinish only if a run was active, then resets the
     * state so a reattached button starts idle.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressAnimator?.cancel()
        animation?.cancel()

        if (isRecording) {
            recordListener?.onRecordFinish()
        }

        isRecording = false
        currentTime = 0
    }

    companion object {
        const val DURATION_LONG_TAP = 2000L
        const val DEFAULT_MAX_DURATION = 5000L

        const val NO_ICON = -1
        const val SCALE = 1.4f
        const val START_ANGLE = 270f
        /**
         * Milliseconds before the end of a cycle at which RecordRepeatButton reports
         * onRecordFinish.
         */
        const val DELAY = 400

        const val RETURN_ANIMATION_DURATION = 100L
    }
}
