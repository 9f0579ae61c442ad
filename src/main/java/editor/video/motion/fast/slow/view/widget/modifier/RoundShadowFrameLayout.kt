/*
 * Frame layout that reads fill color, shadow color, corner radius and shadow offset from XML
 * attributes, then sets its background to a shadowed rounded shape built from them. The background
 * is built once in init, so the attributes must be read before it, and later changes to these
 * fields do not rebuild it.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.backgroundWithShadow

class RoundShadowFrameLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * Defaults kept when an attribute is absent: zero radius, zero offset, black shadow and black
     * fill.
     */
    private var radius: Float = 0f
    private var offset: Int = 0
    private var shadowColor: Int = Color.BLACK
    private var fillColor: Int = Color.BLACK

    init {
        initAttributes(context, attributeSet, defStyleAttr)
        initBackground()
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int = 0) {
        // With no attribute set, as when the view is created from code, every default stays.
        attributeSet?.let {
            val array = context.theme.obtainStyledAttributes(
                it, R.styleable.RoundShadowFrameLayout, defStyleAttr, defStyleRes
            )
            try {
                shadowColor = array.getColor(
                    R.styleable.RoundShadowFrameLayout_shadowColor,
                    shadowColor
                )
                fillColor = array.getColor(
                    R.styleable.RoundShadowFrameLayout_fillColor,
                    fillColor
                )
                radius = array.getDimension(R.styleable.RoundShadowFrameLayout_shadowRadius, radius)
                // getDimensionPixelOffset truncates to whole pixels, e.g. 2.7px becomes 2.
                offset = array.getDimensionPixelOffset(
                    R.styleable.RoundShadowFrameLayout_shadowOffset,
                    offset
                )
            } finally {
                // Recycled in finally so the typed array is released even if a lookup throws.
                array.recycle()
            }
        }
    }

    private fun initBackground() {
        background = backgroundWithShadow(fillColor, radius, shadowColor, offset, Gravity.BOTTOM)
    }
}
