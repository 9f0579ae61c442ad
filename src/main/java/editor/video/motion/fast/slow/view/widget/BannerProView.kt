/*
 * Inflates the banner layout at construction and restyles it each time it is attached to a window.
 * Both crown images are hidden and the title gets a fixed string in the accent colour. The body
 * text and arrow tint are set to white and the container background to taupe.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import editor.video.motion.fast.slow.R

class BannerProView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.layout_banner_pro, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVariant()
    }

    /**
     * crownLeft and crownRight are read without a null-safe call, so the inflated layout must
     * contain those ids. The title, body text and container lookups are skipped when absent.
     */
    private fun updateVariant() {
        findViewById<ImageView>(R.id.crownLeft).isVisible = false
        findViewById<ImageView>(R.id.crownRight).isVisible = false
        findViewById<TextView>(R.id.textBannerTitle)?.setText(R.string.title_banner_lordevio_pro)
        findViewById<TextView>(R.id.textBannerTitle)?.setTextColor(ContextCompat.getColor(context, R.color.accent))
        findViewById<TextView>(R.id.textBanner)?.setTextColor(Color.WHITE)
        ImageViewCompat.setImageTintList(findViewById<ImageView>(R.id.imageArrow), ColorStateList.valueOf(Color.WHITE))
        findViewById<ConstraintLayout>(R.id.layout)?.setBackgroundColor(ContextCompat.getColor(context, R.color.taupe))
    }
}
