/*
 * Maps gestures on one control to the manager for a fixed key. A double tap applies or removes a
 * property. A long press starts one and tracks the key. Lifting or cancelling after that press
 * ends it. Every event is also fed to the gesture detector, which calls the overrides here.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import editor.video.motion.fast.slow.core.analytics.Tracker

class ModifierTouchListener(context: Context, private val manager: ModifierManager, private val key: Any) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    private val gestureDetector = GestureDetectorCompat(context, this)
    private var isLongPressed = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, e: MotionEvent): Boolean {
        // Checked before the detector, which has no callback for releasing a long press.
        if ((e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) && isLongPressed) {
            onLongPressUp()
        }
        return gestureDetector.onTouchEvent(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        manager.onApplyPropertyOrRemoveSimilar(key)
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Returning true keeps the gesture stream coming; resetting means a plain tap never ends a
        // property.
        isLongPressed = false
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        isLongPressed = true
        manager.onStartProperty(key)
        when (key) {
            is Enum<*> -> {
                Tracker.trackApply(key.name)
            }
            else -> Tracker.trackApply(key.toString())
        }
    }

    private fun onLongPressUp() {
        manager.onEndProperty()
    }

}
