/*
 * A text view that, each time it is attached to a window, sets its text to black and tints its
 * left compound drawable with the same color.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class InappTextView : AppCompatTextView {

    /**
     * Resolved once, at construction, from the view's context.
     */
    private val colorBlack = ContextCompat.getColor(context, android.R.color.black)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setColor(colorBlack)
    }

    private fun setColor(color: Int) {
       setTextColor(color)
        // Only the left drawable is tinted. setCompoundDrawables keeps the drawable's existing
        // bounds, and passing null clears the top, right and bottom slots.
        if (compoundDrawables[0] != null) {
            val wrappedDrawable = DrawableCompat.wrap(compoundDrawables[0])
            DrawableCompat.setTint(wrappedDrawable, color)
            setCompoundDrawables(wrappedDrawable, null, null, null)
        }
    }
}
