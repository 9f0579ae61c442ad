/*
 * Draws the editor's delete target, which switches between a filled look and an empty look. Giving
 * filled a new value retints the icon, fades the circle and shadow in or out, and scales the whole
 * view. Callers that want haptic feedback use changeFilledWithVibration.
 */
package editor.video.motion.fast.slow.view.widget.editor

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.vibrate

class BottomDeleteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Only a real change triggers the restyle, so assigning the same value again doesn't restart
     * the animations.
     */
    var filled = false
        set(value) {
            if (field != value) {
                field = value
                onChangeState()
            }
        }
    private val iconFillColor = ContextCompat.getColor(context, R.color.editor_delete_icon_filled)
    private val iconFreeColor = ContextCompat.getColor(context, R.color.editor_delete_icon_unfilled)

    /**
     * This block must stay below the two color fields, because onChangeState reads them. It
     * applies the initial empty state.
     */
    init {
        View.inflate(context, R.layout.layout_editor_delete, this)
        onChangeState()
    }

    /**
     * Returns whether the state changed, and vibrates only on the switch from empty to filled. For
     * example, going from false to true vibrates and returns true, while going from true to true
     * returns false.
     */
    fun changeFilledWithVibration(isFilled: Boolean): Boolean {
        val old = filled
        filled = isFilled
        val isChanged = filled != old
        if (isChanged && filled) {
            getContext()?.vibrate(10)
        }
        return isChanged
    }

    private fun onChangeState() =
            if (filled) fill()
            else free()

    private fun setTint(color: Int) {
        findViewById<ImageView>(R.id.icon).setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private fun fill() {
        setTint(iconFillColor)
        findViewById<View>(R.id.circle).animate().alpha(1f).start()
        findViewById<View>(R.id.shadow).animate().alpha(1f).start()
        animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .start()
    }

    private fun free() {
        setTint(iconFreeColor)
        findViewById<View>(R.id.circle).animate().alpha(0f).start()
        findViewById<View>(R.id.shadow).animate().alpha(0f).start()
        animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }
}
