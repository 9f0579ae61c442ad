/*
 * A looping RecordButton that ignores touches and is driven only by start and stop calls. Each
 * progress frame reports onRecord, and onRecordFinish fires once per cycle when fewer than DELAY
 * ms remain. Reaching duration restarts the cycle, and the button grows to 1.2x over each cycle.
 */
package editor.video.motion.fast.slow.view.widget.record

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class RecordRepeatButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecordButton(context, attrs, defStyle) {

    /**
     * Limits onRecordFinish to once per cycle; start clears it.
     */
    var isFinished = false
    /**
     * Set and cleared by WrapperRecordButton's tap toggle; detaching clears it, so the next tap
     * starts again.
     */
    var isStarted = false

    override fun onUpdate(time: Long) {
        if (isRecording) {
            currentTime = time
            recordListener?.onRecord()
        } else {
            stop()
            recordListener?.onRecordCancel()
        }

        // With duration 5000 and DELAY 400, this fires on the first frame past 4600 ms.
        if (time > duration - DELAY && !isFinished) {
            isFinished = true
            recordListener?.onRecordFinish()
        }

        if (time == duration) {
            stop()
            start()
        }
    }

    override fun start() {
        isRecording = true
        isFinished = false

        scaleX = 1.0f
        scaleY = 1.0f
        scaleAnimation(1.2f, 1.2f, duration)
        startProgress()
    }

    override fun stop() {
        animation?.cancel()
        progressAnimator?.cancel()

        isRecording = false
        currentTime = 0

        scaleAnimation(1.0f, 1.0f, 100)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isStarted = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = false
}
