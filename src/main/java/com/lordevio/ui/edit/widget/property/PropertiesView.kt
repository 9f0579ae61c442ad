/*
 * Draws a single row of timeline properties and lets the user select them, resize them by their
 * edges, move them after a long press, or widen them with a double tap. Positions are kept in
 * value units and mapped to pixels through pixelsPerUnit plus a scroll offset. Touch input goes to
 * onTouchEvent, which picks edge drags itself and passes taps and long presses through a gesture
 * detector. While a drag lasts, a frame handler runs edgeScroll about sixty times a second to ask
 * the host to scroll. Committed edits and selection changes go out through PropertyListener, and
 * scroll requests go out through DragCallback.
 */
package com.lordevio.ui.edit.widget.property

import android.animation.Animator
import com.lordevio.ui.base.dpToPx
import com.lordevio.ui.base.screenWidth
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.lordevio.R
import com.lordevio.ui.edit.player.property.Property
import com.lordevio.ui.edit.player.property.TrackProperty
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Hosts the timeline row, keeping the shared state (selection, dragged item, drag mode, running
 * animation) that every touch path and the draw pass read.
 */
open class PropertiesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Receives selection, press, tap and change notifications. Changes are reported only when a
     * drag ends, not on every move.
     */
    var listener: PropertyListener? = null
    /**
     * Notified when edge scrolling starts and stops, and given each pixel delta to scroll by.
     */
    var callback: DragCallback? = null

    /**
     * Replacing the list keeps the selection, the drag target and the animation target by matching
     * ids, so a new list with equal ids keeps the interaction going.
     */
    var properties: List<Property<*>> = emptyList()
        set(value) {
            field = value
            // Looked up by id, because the new list may hold different instances. A forced select
            // notifies the listener even when the selection is the same.
            val selected = value.find { it.id == selected?.id }
            select(selected, force = true)

            // The drag target is matched by its own id, not the selected id. A drag whose item is
            // gone ends here.
            dragged = value.find { it.id == dragged?.id }
            if (dragged == null) {
                dragMode = DragMode.None
            }

            animator?.run {
                // The animation moves over to the new instance with the same id. It is dropped if
                // no such instance exists, and boundsOf then goes back to the property's own
                // values.
                val newTarget = value.find { it.id == target.id }
                if (newTarget == null) {
                    this@PropertiesView.animator = null
                } else {
                    target = newTarget
                }
            }
            invalidate()
        }

    /**
     * Stored so that setScrollOffset can place a scroll position of zero at the horizontal centre
     * of the screen.
     */
    private val halfScreenWidth = context.screenWidth() / 2
    private var itemHeight = 36f.dpToPx()
    /**
     * Holds halfScreenWidth minus the offset given to setScrollOffset, not the raw value.
     */
    private var scrollOffset = 0
    /**
     * Width of the edge zone in which edgeScroll starts asking for a scroll.
     */
    private var touchSlop = 40f.dpToPx()
    /**
     * Largest scroll step per frame, in pixels, reached at the outer side of an edge zone.
     */
    private var handleWidth = 6f.dpToPx()

    /**
     * Pixels for one whole value unit. Values seem to lie in 0..1, since the neighbour searches
     * start from 0 and 1.
     */
    private var pixelsPerUnit: Int = 0
    private var selected: Property<*>? = null
    private var dragged: Property<*>? = null
    private var dragMode: DragMode = DragMode.None

    /**
     * Start and end of the dragged property when its drag began. When the touch ends, these decide
     * whether onPropertyChanged fires.
     */
    private var startValue = 0f
    private var endValue = 0f
    /**
     * In Move mode, the value under the finger at the last applied step, so each dragTo moves the
     * item only by the new delta.
     */
    private var dragOffset = 0f
    private val contentBounds = RectF()
    private val frameHandler = FrameHandler()
    /**
     * Shared rectangle that boundsOf overwrites on each call. Its top and bottom are set once in
     * onLayout and describe the single row.
     */
    private val tempRect: RectF = RectF()

    private val downPoint = PointF()
    private val lastPoint = PointF()
    private var animator: PropertyAnimator? = null

    /**
     * Initializers run in declaration order, so this block sets itemHeight before the renderer
     * below is built with it.
     */
    init {
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.PropertiesView, defStyleAttr, 0
            )
            try {
                // Index 0 is the first attribute of the PropertiesView styleable. The 36dp default
                // stays when the attribute is missing.
                itemHeight = a.getDimensionPixelSize(0, itemHeight.toInt()).toFloat()
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Redraws itself through this view's invalidate when its own state changes.
     */
    val renderer = FramePropertyPainter(context, itemHeight)
        .apply {
            setInvalidateListener(::invalidate)
        }

    /**
     * Receives ACTION_DOWN and UP from the end of onTouchEvent, and MOVE from its MOVE branch.
     * Other actions return early and never reach it.
     */
    private val gestureDetector =
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // Long press and single tap are ignored while the parent list is scrolling. A
                // double tap is handled either way.
                if (!isScrolling()) {
                    handleLongPress(e.x, e.y)
                }
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (!isScrolling()) {
                    handleSingleTap(e.x, e.y)
                }
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                handleDoubleTap(e.x, e.y)
                return true
            }
        })

    /**
     * onDragStarted fires only when edge scrolling was not already running, so a repeated start
     * does not notify twice.
     */
    private fun startAutoScroll() {
        if (frameHandler.callback != edgeScroll) {
            frameHandler.callback = edgeScroll
            callback?.onDragStarted()
        }
    }

    /**
     * The difference between the two positions equals pixelsPerUnit, so the result is pixels /
     * pixelsPerUnit. For example, 100 px at 2000 px per unit gives 0.05.
     */
    private fun pixelsToValue(value: Float): Float {
        val v0 = valueToX(0f)
        val v1 = valueToX(1f)
        return value / (v1 - v0)
    }

    /**
     * Example: left padding 0, pixelsPerUnit 2000 and scrollOffset 340 put value 0.5 at x = 1340.
     */
    private fun valueToX(value: Float) = contentBounds.left + pixelsPerUnit * value + scrollOffset

    private fun valueToDistance(value: Float) = pixelsPerUnit * value

    /**
     * onDragEnded fires only if a frame callback was running, so it always pairs with one earlier
     * onDragStarted.
     */
    private fun stopAutoScroll() {
        if (frameHandler.callback != null) {
            frameHandler.callback = null
            callback?.onDragEnded()
        }
    }

    /**
     * The renderer's minimum item width, in value units.
     */
    val itemValueWidth get() = pixelsToValue(renderer.minWidth())

    private fun drawProperty(canvas: Canvas, property: Property<*>) {
        val bounds = boundsOf(property)
        // The selection is drawn by onDraw after all others, so it lies on top.
        val isSelected = property == selected
        renderer.draw(canvas, contentBounds, bounds, property, isSelected)
    }

    /**
     * When bounds overlap, the first matching property in list order wins.
     */
    private fun findPropertyAt(x: Float, y: Float): Property<*>? {
        properties.forEach { property ->
            if (boundsOf(property).contains(x, y)) return property
        }
        return null
    }

    /**
     * Returns the shared tempRect, which the next call overwrites, so callers must read it first.
     * While an animation runs, its target is placed at the animated start and end, not at its
     * stored values.
     */
    private fun boundsOf(property: Property<*>): RectF {
        val animator = animator
        if (animator == null || animator.target != property) {
            tempRect.left = valueToX(property.start)
            tempRect.right = tempRect.left + valueToDistance(property.end - property.start)
        } else {
            tempRect.left = valueToX(animator.start)
            tempRect.right =
                tempRect.left + valueToDistance(animator.end - animator.start)
        }
        return tempRect
    }

    /**
     * Tests a square around the top-right corner of the selected item, reaching half the handle
     * height plus the inset in each direction. On a hit it notifies the listener and returns true,
     * and the tap handlers then stop.
     */
    private fun hitSelectedHandle(x: Float, y: Float): Boolean {
        val selected = selected ?: return false
        val bounds = boundsOf(selected)

        var radius = renderer.handleHeight() / 2
        var hitBox = radius + renderer.handleInset()
        val right = bounds.right
        val top = bounds.top

        if (x in (right - hitBox)..(right + hitBox) && y in (top - hitBox)..(top + hitBox)) {
            listener?.onSelectedHandlePressed(selected)
            return true
        }
        return false
    }

    private fun setParentTouchIntercept(allowIntercept: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(!allowIntercept)
    }

    /**
     * Applies one drag step at finger position x and returns true only while a property is being
     * dragged. Every call records lastPoint, which edgeScroll and setScrollOffset reuse.
     */
    private fun dragTo(x: Float, y: Float): Boolean {
        // Value under the finger. This inverts valueToX.
        val timeX = (x - contentBounds.left - scrollOffset) / pixelsPerUnit
        val dragged = dragged
        val time = timeX - dragOffset
        var result = false
        lastPoint.set(x, y)
        // maxEnd is the nearest end among the other items that end before this one, and minStart
        // is the nearest start among those that start after it. With none, they stay at 0 and 1.
        // Example: neighbours at 0.1..0.2 and 0.7..0.9 around 0.3..0.5 give maxEnd 0.2 and
        // minStart 0.7.
        dragged?.let { property ->
            var maxEnd = 0f
            var minStart = 1f
            properties.forEach { other ->
                if (other != property) {
                    if (other.end < property.end && maxEnd < other.end) {
                        maxEnd = other.end
                    }
                    if (other.start > property.start && minStart > other.start) {
                        minStart = other.start
                    }
                }
            }
            val startValue = property.start
            val endValue = property.end
            // Shortest length an edge drag may leave: the renderer's minimum width, or the current
            // length if that is already shorter.
            val minValue =
                min(pixelsToValue(renderer.minWidth()), endValue - startValue)


            // For a TrackProperty, longest length an edge drag may reach, from clipStart and
            // sourceOffset. Other properties use scale. The smaller of this and scale is the
            // limit.
            val sourceOffset = if (property is TrackProperty) {
                (1f - property.clipStart) * property.sourceOffset
            } else {
                property.scale
            }
            val correctMinValue = min(property.scale, sourceOffset)
            when (dragMode) {
                PropertiesView.DragMode.Move -> {
                    // Only the selected item moves. handleLongPress selects it before any move
                    // arrives.
                    if (property == this.selected) {
                        val startValue = property.start
                        val endValue = property.end
                        val size = endValue - startValue
                        // Start is kept between the left neighbour's end and the right neighbour's
                        // start minus the length. Example: size 0.2, maxEnd 0.2, minStart 0.7
                        // keeps start within 0.2..0.5.
                        val newStart = min(max(maxEnd, time + property.start), minStart - size)
                        val newEnd = max(0f, newStart + size)

                        property.start = newStart
                        property.end = newEnd

                        // Moves the reference point by the amount actually applied, so a clamped
                        // step is not applied again on the next move. Example: press at 0.30 and
                        // move to 0.35 shifts start by 0.05, and dragOffset becomes 0.35.
                        dragOffset += property.start - startValue
                    }
                }
                PropertiesView.DragMode.Start -> {
                    // Start may not go further left than the left neighbour's end, or than end
                    // minus the length limit, whichever is further right. It may not go right of
                    // end minus minValue. Example: end 0.8, limit 0.5, maxEnd 0.2 and minValue
                    // 0.05 keep start within 0.3..0.75.
                    val maxStart = endValue - correctMinValue

                    property.start =
                        min(endValue - minValue, max(timeX, if (maxEnd < maxStart) max(0f, maxStart) else maxEnd))
                }
                PropertiesView.DragMode.End -> {
                    // Mirrors Start: end is held between start plus minValue and the nearer of the
                    // right neighbour's start and start plus the length limit.
                    val maxEnd = startValue + correctMinValue
                    property.end =
                        max(startValue + minValue, min(timeX, if (minStart > maxEnd) min(1f, maxEnd) else minStart))
                }
                PropertiesView.DragMode.None -> {}
            }
            invalidate()
            result = true
        }
        return result
    }

    /**
     * Redraws only when the scale actually changes.
     */
    open fun setPixelsPerUnit(pixelsPerUnit: Int) {
        if (this.pixelsPerUnit != pixelsPerUnit) {
            this.pixelsPerUnit = pixelsPerUnit
            invalidate()
        }
    }

    /**
     * Example: on a 1080 px screen, an offset of 200 stores 340. The drag is then applied again at
     * the last finger position, so a held item follows the finger while the timeline moves under
     * it.
     */
    open fun setScrollOffset(scrollOffset: Int) {
        val newOffset = halfScreenWidth - scrollOffset
        if (this.scrollOffset != newOffset) {
            this.scrollOffset = newOffset
            invalidate()
        }
        dragTo(lastPoint.x, lastPoint.y)
    }

    /**
     * A property that is not in the list clears the selection. The listener hears of real changes,
     * and of every call when force is set.
     */
    fun select(property: Property<*>?, force: Boolean = false) {
        val selectedBefore = selected
        if (properties.contains(property)) {
            selected = property
            invalidate()
        } else {
            selected = null
        }
        val selectionChanged = selectedBefore != selected
        if (selectionChanged) invalidate()
        if (selectionChanged || force) {
            listener?.onSelectionChanged(selected)
        }
    }

    fun setHandleDragListener(listener: ((x: Float, y: Float) -> Unit)?) {
        renderer.setHandleDragListener(listener)
    }

    fun dpToValue(dp: Float) = pixelsToValue(dp.dpToPx())

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
        animator?.cancel()
        animator = null
    }

    /**
     * Draws the unselected items first, then the selected one on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        properties.forEach {
            if (it != selected) {
                drawProperty(canvas, it)
            }
        }
        selected?.let { drawProperty(canvas, it) }
    }

    /**
     * Content bounds exclude padding. Every item shares one row, itemHeight tall, at the content
     * top.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        contentBounds.left = paddingLeft.toFloat()
        contentBounds.top = paddingTop.toFloat()
        contentBounds.right = width.toFloat() - paddingRight
        contentBounds.bottom = height.toFloat() - paddingBottom

        tempRect.apply {
            this.top = contentBounds.top
            this.bottom = this.top + itemHeight
        }
        renderer.setBounds(tempRect)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = true
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.set(x, y)
                lastPoint.set(x, y)

                // tempRect's top and bottom hold the row band from onLayout. boundsOf changes only
                // its left and right.
                val bounds = tempRect
                var found: Property<*>? = null
                var foundDistance = 0f

                // Outside the containing hit, the property with the edge nearest x within
                // edgeTolerance wins.
                if (y > bounds.top && y < bounds.bottom) {
                    for (property in properties) {
                        val propertyBounds = boundsOf(property)

                        // A property under the finger wins over any nearby edge.
                        if (propertyBounds.contains(x, y)) {
                            found = property
                            break
                        }
                        if (x in propertyBounds.left - renderer.edgeTolerance()..propertyBounds.left + renderer.edgeTolerance()) {
                            val start = abs(propertyBounds.left - x)

                            if (found == null || start < foundDistance) {
                                foundDistance = start
                                found = property
                            }
                        }
                        if (x in propertyBounds.right - renderer.edgeTolerance()..propertyBounds.right + renderer.edgeTolerance()) {
                            val end = abs(propertyBounds.right - x)

                            if (found == null || end < foundDistance) {
                                foundDistance = end
                                found = property
                            }
                        }
                    }
                }
                found?.let { pressed ->
                    listener?.onPropertyPressed(pressed)

                    val bounds = boundsOf(pressed)
                    val leftRange =
                        bounds.left - renderer.edgeTolerance()..bounds.left + renderer.edgeTolerance()
                    val rightRange =
                        bounds.right - renderer.edgeTolerance()..bounds.right + renderer.edgeTolerance()

                    // Edge dragging starts only on items that are not selected. A touch right of
                    // the centre drags the end, otherwise the start. The parent is told not to
                    // take the gesture.
                    if (pressed != selected && (x in leftRange || x in rightRange)) {
                        setParentTouchIntercept(false)
                        dragMode = if (x - bounds.centerX() > 0)
                            DragMode.End
                        else
                            DragMode.Start
                        startValue = pressed.start
                        endValue = pressed.end
                        dragged = pressed
                        startAutoScroll()
                    } else {
                        dragMode = DragMode.None
                        stopAutoScroll()
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Returns false when nothing is being dragged.
                result = dragTo(x, y)
                gestureDetector.onTouchEvent(event)
                return result
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Lets the parent intercept again and reports a change only if start or end
                // differs from the values captured when the drag began.
                stopAutoScroll()
                setParentTouchIntercept(true)
                if (dragMode != DragMode.None) {
                    dragged?.takeIf {
                        it.start != startValue || it.end != endValue
                    }?.let { listener?.onPropertyChanged(it) }
                }

                dragMode = DragMode.None
                dragged = null
            }
            else ->
                return false
        }

        gestureDetector.onTouchEvent(event)
        return result
    }

    /**
     * The property gets its final values at once. The animator only changes where boundsOf draws
     * it, from the old range to the new, and clears itself when it ends.
     */
    fun startAnimation(property: Property<*>, start: Float, end: Float) {
        val oldStart = property.start
        val oldEnd = property.end

        property.start = start
        property.end = end

        val propertyAnimator = PropertyAnimator(property)
        animator = propertyAnimator
        propertyAnimator.animate(oldStart, oldEnd)
    }

    /**
     * Widens the tapped property to fill the gap between its neighbours, for example to 0.2..0.7
     * for neighbours ending at 0.2 and starting at 0.7. Nothing happens while another animation is
     * running.
     */
    fun handleDoubleTap(x: Float, y: Float) {
        if (hitSelectedHandle(x, y)) {
            return
        }
        findPropertyAt(x, y)?.let { property ->
            if (animator != null) return
            var maxEnd = 0f
            var minStart = 1f
            properties.forEach { other ->
                if (other != property) {
                    if (other.end < property.end && maxEnd < other.end) {
                        maxEnd = other.end
                    }
                    if (other.start > property.start && minStart > other.start) {
                        minStart = other.start
                    }
                }
            }

            startAnimation(property, maxEnd, minStart)
            listener?.onPropertyDoubleTapped(property)
        }
    }

    /**
     * Starts a Move drag. dragOffset holds the value under the finger, and each later dragTo moves
     * the item by the change from it.
     */
    fun handleLongPress(x: Float, y: Float) {
        if (hitSelectedHandle(x, y)) return

        val property = findPropertyAt(x, y) ?: return
        setParentTouchIntercept(false)
        dragMode = DragMode.Move
        dragOffset = (x - contentBounds.left - scrollOffset) / pixelsPerUnit
        dragged = property

        startValue = property.start
        endValue = property.end

        startAutoScroll()
        select(property, force = true)
    }

    /**
     * A tap first checks a square hit box left of the last property's label, if that property is a
     * TrackProperty. Otherwise a tap on an unselected property selects it, and a tap on the
     * selection or on empty space clears it.
     */
    fun handleSingleTap(x: Float, y: Float) {
        if (hitSelectedHandle(x, y)) {
            return
        }

        val track = properties.lastOrNull()
        val handled = track?.let {
            if (it !is TrackProperty) return@let false

            val bounds = boundsOf(it)

            val size = renderer.handleSize() / 2 + renderer.handleInset()
            val boundsLeft = bounds.left - renderer.labelWidth() - renderer.handleSize() - size
            val boundsTop = bounds.centerY() - renderer.handleSize() / 2 - size

            val boundsRight = boundsLeft + renderer.handleSize() + size
            val boundsBottom = boundsTop + renderer.handleSize() + size

            if (x in boundsLeft..boundsRight && y in boundsTop..boundsBottom) {
                listener?.onTrackTapped(it)
                return@let true
            }
            false
        } ?: false


        if (handled) return

        val property = findPropertyAt(x, y)
        if (property != selected && property != null) {
            select(property, force = true)
        } else {
            select(null, force = true)
        }
    }

    // Runs every frame while dragging; scrolls the timeline when the finger is near an edge.
    private val edgeScroll: () -> Unit = edgeScroll@{
        // edgeScroll has no effect while the finger is outside the content bounds horizontally.
        val property = dragged

        if (dragMode == DragMode.None || property == null) {
            stopAutoScroll()
        } else if (lastPoint.x >= contentBounds.left && lastPoint.x <= contentBounds.right) {
            val x = lastPoint.x
            val bounds = contentBounds
            // Gives -1 at the left edge, rising to 0 at touchSlop inside it, and 0 up to 1 across
            // the right zone. Example: 120 px zones and x 60 px inside the right edge give 0.5,
            // scaled by handleWidth to a step in pixels.
            val normalized = when {
                x < bounds.left + touchSlop -> -((bounds.left - x) / touchSlop + 1)
                x > bounds.right - touchSlop -> (x - (bounds.right - touchSlop)) / touchSlop
                else -> 0f
            }
            val finalNormalized = normalized * handleWidth

            var maxEnd = 0f
            var minStart = 1f
            properties.forEach { other ->
                if (other != property) {
                    if (other.end < property.end && maxEnd < other.end) {
                        maxEnd = other.end
                    }
                    if (other.start > property.start && minStart > other.start) {
                        minStart = other.start
                    }
                }
            }

            // When dragging a start edge, the item's own end becomes the right limit. With no item
            // to the left, leftward scrolling is always allowed.
            if (dragMode == DragMode.Start) {
                minStart = property.end
                if (maxEnd == 0f && finalNormalized < 0) {
                    callback?.onScroll(finalNormalized)
                    return@edgeScroll
                }
            }

            if (dragMode == DragMode.End) {
                maxEnd = property.start
                if (minStart == 1f && finalNormalized > 0) {
                    callback?.onScroll(finalNormalized)
                    return@edgeScroll
                }
            }

            // A moved item may always scroll toward a side that has no neighbour.
            if (dragMode == DragMode.Move) {
                if (maxEnd == 0f && finalNormalized < 0) {
                    callback?.onScroll(finalNormalized)
                    return@edgeScroll
                } else if (minStart == 1f && finalNormalized > 0) {
                    callback?.onScroll(finalNormalized)
                    return@edgeScroll
                }
            }

            // Otherwise the scroll goes ahead only if the finger, after the step, stays within the
            // neighbour limits widened by the renderer's minimum width.
            val minEnd = valueToX(maxEnd) - renderer.minWidth()
            val maxStart = valueToX(minStart) + renderer.minWidth()

            val afterScroll = lastPoint.x + finalNormalized

            if (afterScroll in minEnd..maxStart) {
                callback?.onScroll(finalNormalized)
            }
        }

        // The lambda must return Unit to match its declared type.
        Unit
    }

    private fun isScrolling(): Boolean {
        // A parent that is not a RecyclerView gives null, which counts as scrolling, so long press
        // and single tap are then ignored.
        val state = (parent as? RecyclerView)?.scrollState
        return state == RecyclerView.SCROLL_STATE_DRAGGING
                || state == RecyclerView.SCROLL_STATE_SETTLING
                || state == null
    }

    /**
     * Start and End resize one edge, Move shifts the whole item, and None means no drag is active.
     */
    enum class DragMode {
        Start,
        End,
        Move,
        None
    }

    // Invokes the callback once per frame for as long as one is set.
    class FrameHandler(
        private val delayMs: Long = 1000L / 60
    ) : Handler() {

        /**
         * Setting a non-null callback starts the frame loop, and null stops it by removing the
         * pending message.
         */
        var callback: (() -> Unit)? = null
            set(value) {
                field = value
                scheduleFrame()
            }

        /**
         * The hasMessages check keeps at most one pending frame, so setting the callback again
         * does not speed up the loop.
         */
        private fun scheduleFrame() {
            if (callback != null) {
                if (!hasMessages(MESSAGE_CALLBACK)) {
                    sendMessageDelayed(obtainMessage(MESSAGE_CALLBACK), delayMs)
                }
            } else {
                removeMessages(MESSAGE_CALLBACK)
            }
        }

        /**
         * Each frame runs the callback, then schedules the next one, unless the callback set
         * itself to null.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGE_CALLBACK) {
                callback?.invoke()
                scheduleFrame()
            }
        }

        private companion object {
            const val MESSAGE_CALLBACK = 1 shl 10 or 1
        }
    }


    /**
     * Holds the displayed start and end for one property, which boundsOf uses in place of the
     * stored values while the animation runs.
     */
    private inner class PropertyAnimator(var target: Property<*>) {
        var animator: ValueAnimator? = null
        var start = 0f
        var end = 0f

        fun animate(startValue: Float, endValue: Float) {
            animator?.cancel()

            // Both values move from the old range to the target's current one as the fraction goes
            // from 0 to 1. Example: old start 0.4 and new start 0.2 give start 0.3 at fraction
            // 0.5.
            val startDelta = startValue - target.start
            val endDelta = target.end - endValue

            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    start = startValue - startDelta * fraction
                    end = endValue + endDelta * fraction
                    invalidate()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit

                    // Clearing the view's animator makes boundsOf use the property's stored values
                    // again.
                    override fun onAnimationEnd(animation: Animator) {
                        this@PropertiesView.animator = null
                        invalidate()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationStart(animation: Animator) = Unit
                })
                start()
            }
        }

        fun cancel() {
            animator?.cancel()
        }
    }

    /**
     * Host hooks for a drag session. onScroll gets a delta in pixels, negative for leftward.
     */
    interface DragCallback {
        fun onDragStarted()
        fun onDragEnded()
        fun onScroll(delta: Float)
    }

}
