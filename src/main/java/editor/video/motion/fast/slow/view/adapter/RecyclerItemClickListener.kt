/*
 * Reports taps on RecyclerView children without taking over the touch stream. A GestureDetector
 * sees the events that reach the intercept hook. When it recognises a tap, the child under the
 * event and its adapter position go to the listener. Scrolling and the children's own touch
 * handling carry on as usual.
 */
package editor.video.motion.fast.slow.view.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class RecyclerItemClickListener(context: Context, private val listener: OnItemClickListener?) : RecyclerView.OnItemTouchListener {
    private var gestureDetector: GestureDetector = GestureDetector(context.applicationContext, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true here makes the detector's onTouchEvent report true on the up event that
        // completes a single tap.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    })

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        // Because of short-circuiting, the detector only receives events that land on a child
        // while a listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child whose
            // adapter position is not known, so listeners may see -1.
            listener.onItemClick(childView, view.getChildAdapterPosition(childView))
        }
        // Returning false never claims the gesture, so the RecyclerView keeps scrolling and
        // children keep receiving touches.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
