/*
 * Pairs an ARGB color with a drawable that shows it; createInstance builds that drawable as an
 * oval GradientDrawable filled with the same color, so the two fields match.
 */
package editor.video.motion.fast.slow.view.widget.editor.model

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

data class ColorModelView(@ColorInt val color: Int, val drawable: Drawable) {
    companion object {
        fun createInstance(@ColorInt color: Int): ColorModelView {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.OVAL
            gradientDrawable.setColor(color)
            return ColorModelView(color = color, drawable = gradientDrawable)
        }
    }
}
