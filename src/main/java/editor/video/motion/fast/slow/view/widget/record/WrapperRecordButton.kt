/*
 * Wraps widget_record and turns each tap into a toggle for the inner RecordRepeatButton, which
 * ignores touches itself. The first tap fires onRecordStart, starts looping and shows the image;
 * the next hides the image, stops and fires onRecordCancel.
 */
package editor.video.motion.fast.slow.view.widget.record

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.show

class WrapperRecordButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_record, this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The toggle state lives in the child's isStarted, so when the child clears it on
            // detach, the next tap becomes a start.
            if (!findViewById<RecordRepeatButton>(R.id.record).isStarted) {
                findViewById<RecordRepeatButton>(R.id.record).recordListener?.onRecordStart()
                findViewById<RecordRepeatButton>(R.id.record).isStarted = true
                findViewById<RecordRepeatButton>(R.id.record).start()
                findViewById<ImageView>(R.id.image).show()
            } else {
                findViewById<ImageView>(R.id.image).gone()
                findViewById<RecordRepeatButton>(R.id.record).isStarted = false
                findViewById<RecordRepeatButton>(R.id.record).stop()
                findViewById<RecordRepeatButton>(R.id.record).recordListener?.onRecordCancel()
            }

            // Only ACTION_DOWN toggles; consuming it keeps the gesture's later events coming here,
            // and those return false.
            return true
        }

        return false
    }
}
