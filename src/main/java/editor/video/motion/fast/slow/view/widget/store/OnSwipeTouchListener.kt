/*
 * Feeds every touch on the view to a GestureDetector and returns its answer, so the view keeps the
 * gesture from the first touch on. Subclasses get left or right swipe calls and, if they override
 * it, a tap call.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Tells a horizontal fling on the view apart from a single tap: a fling to the left or right longer
 * than the touch slop is a swipe; anything else is left alone.
 */
abstract class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val slop = ViewConfiguration.get(context).scaledTouchSlop

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // The gesture is claimed from its first touch, so the fling and tap that end it reach us.
        override fun onDown(e: MotionEvent) = true

        // Runs only after the double-tap timeout passes with no second tap, and always reports the
        // event as handled.
        override fun onSingleTapConfirmed(e: MotionEvent) = onSingleTap().let { true }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dx = e2.x - (e1 ?: return false).x
            // A fling counts only when the horizontal travel beats both the slop and the vertical
            // travel: dx -60 and dy 20 with a slop of 24 is a left swipe, while dx 30 and dy 40 is
            // ignored.
            if (abs(dx) <= slop || abs(dx) <= abs(e2.y - e1.y)) return false
            if (dx < 0) onSwipeLeft() else onSwipeRight()
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent) = detector.onTouchEvent(event)

    abstract fun onSwipeLeft()

    abstract fun onSwipeRight()

    open fun onSingleTap() {}
}
