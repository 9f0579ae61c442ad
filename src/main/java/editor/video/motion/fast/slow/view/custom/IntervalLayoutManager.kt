/*
 * Turns a settled picker selection into a time value. It registers itself as its own picker
 * listener and turns alpha fading on, then reports the picked child's time through
 * onIntervalListener.
 */
package editor.video.motion.fast.slow.view.custom

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import editor.video.motion.fast.slow.view.widget.IntervalView

class IntervalLayoutManager constructor(
    context: Context,
    orientation: Int = RecyclerView.HORIZONTAL,
    reverseLayout: Boolean = false,
) : PickerLayoutManager(context, orientation, reverseLayout),
    PickerLayoutManager.OnPickerListener {

    init {
        pickerListener = this
        isChangeAlpha = true
    }

    var onIntervalListener: ((time: Long) -> Unit)? = null

    override fun selectedView(view: View) {
        // A ClassCastException is thrown here if the picked child is not an IntervalView.
        onIntervalListener?.invoke((view as IntervalView).time)
    }

}
