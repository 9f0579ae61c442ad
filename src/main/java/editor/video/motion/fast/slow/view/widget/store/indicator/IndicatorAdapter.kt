/*
 * Tracks which item of a list is selected, for a circle indicator view, and reports each new
 * selection to onSelectedListener. onNext and onBack wrap around the ends and do nothing when
 * there are no items. Assigning items resets the selection to 0, or to -1 when the list is null or
 * empty.
 */
package editor.video.motion.fast.slow.view.widget.store.indicator

import me.relex.circleindicator.IndicatorView

class IndicatorAdapter<T>(): IndicatorView.IndicatorAdapter {

    var items: List<T>? = null
        set(value) {
            field = value
            checkPosition()
        }

    private var positionSelected: Int = -1

    var onSelectedListener: ((T) -> Unit)? = null

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getPosition(): Int {
        return positionSelected
    }

    fun setPosition(pos: Int) {
        positionSelected = pos
        onSelectedListener?.invoke(items!![positionSelected])
    }

    fun onNext() {
        if (items.isNullOrEmpty()) return

        positionSelected += 1
        // Stepping past the last index wraps to the first: with 3 items, 2 becomes 0.
        if (positionSelected >= count) {
            positionSelected = 0
        }

        onSelectedListener?.invoke(items!![positionSelected])
    }

    fun onBack() {
        if (items.isNullOrEmpty()) return

        positionSelected -= 1
        // Stepping before 0 wraps to the last index: with 3 items, 0 becomes 2.
        if (positionSelected < 0) {
            positionSelected = count - 1
        }

        onSelectedListener?.invoke(items!![positionSelected])
    }

    private fun checkPosition() {
        positionSelected = if (items.isNullOrEmpty()) -1 else 0
    }

}
