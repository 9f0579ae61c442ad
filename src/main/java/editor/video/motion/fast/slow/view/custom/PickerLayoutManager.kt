/*
 * A horizontal LinearLayoutManager that acts as a picker wheel. Each horizontal scroll rescales
 * the children by their distance from the center. When scrolling goes idle, the largest child is
 * reported as selected. Half-screen padding on each side lets edge items reach the middle.
 */
package editor.video.motion.fast.slow.view.custom

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.min

open class PickerLayoutManager constructor(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Sets how far a child shrinks at the cutoff distance: its scale bottoms out at 1 - 0.99 =
     * 0.01.
     */
    private var scaleDownBy = 0.99f
    /**
     * Sets the cutoff as a fraction of half the width; children farther out than this stay at the
     * minimum scale.
     */
    private var scaleDownDistance = 0.8f
    var pickerListener: OnPickerListener? = null
    var isChangeAlpha = true

    interface OnPickerListener {
        fun selectedView(view: View)
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?,
    ): Int = if (orientation == HORIZONTAL) {
        super.scrollHorizontallyBy(dx, recycler, state).also {
            scale()
        }
    } else {
        // In vertical orientation, this method consumes no horizontal scroll.
        0
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)

        view!!.apply {
            // Uses the screen width, not the RecyclerView's own width, so the padding matches the
            // list only when it spans the screen.
            val padding = context.resources.displayMetrics.widthPixels / 2
            setPadding(padding, 0, padding, 0)
        }
    }

    // Shrinks (and optionally fades) children the farther their center is from the layout's center.
    fun scale() {
        val mid = width / 2.0f
        // Example: width 1000 gives mid 500 and d1 400; a child centered at 700 is 200 away, so
        // its scale is 1 - 0.99*200/400 = 0.505.
        val d1 = scaleDownDistance * mid

        val childCount = childCount

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child?.apply {
                val childMid = ((getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f)
                // The clamp keeps the scale at or above 0.01 and stops it from going negative.
                val distance = min(d1, abs(mid - childMid))

                val scale = scaleDownBy * -1.0f * (distance) / d1 + 1.0f
                scaleX = scale
                scaleY = scale

                if (isChangeAlpha) {
                    alpha = scale
                }
            }
        }
    }

    // Once scrolling stops, the child with the largest scale is the picked one.
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE && pickerListener != null) {
            // Starts at 0 and compares strictly, so the first child reaching the highest scale
            // wins ties, and any scale above 0 beats the start.
            var scale = 0f
            var index = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child?.apply {
                    if (scale < child.scaleY) {
                        scale = child.scaleY
                        index = i
                    }
                }
            }

            // With no children, getChildAt returns null and no selection is reported.
            getChildAt(index).apply {
                this?.let {
                    pickerListener?.selectedView(this)
                }
            }
        }
    }

}
