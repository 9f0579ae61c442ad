/*
 * Shows a timeline range for tutorial display only: it turns off the parent's shadow drawing and
 * returns false for every touch event, so it never handles a gesture.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

class TutorialRangeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TimeLineRangeView(context, attrs, defStyleAttr){

    override fun drawShadow(canvas: Canvas) {
        // overriding and disabling
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
