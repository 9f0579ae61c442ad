/*
 * Image view that loads one of two donation drawables through Glide each time it is attached to a
 * window. The drawable is chosen by the is_banner XML attribute.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import editor.video.motion.fast.slow.R

class DonationImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var isBanner = false

    init {
        initAttributes(context, attrs, defStyleAttr)
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int = 0
    ) {
        // Without attributes, isBanner stays false and the non-banner drawable is used.
        attrs ?: return
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DonationImage,
            defStyleAttr,
            defStyleRes
        )
        try {
            isBanner = typedArray.getBoolean(R.styleable.DonationImage_is_banner, false)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setImage()
    }

    private fun setImage() {
        // For example, is_banner true loads img_donation_circle_popup, and false or absent loads
        // img_donation_circle.
        val drawableRes = if (isBanner)
            R.drawable.img_donation_circle_popup
        else
            R.drawable.img_donation_circle
        // Glide is bound to the view's context, so the request follows that context's lifecycle.
        Glide.with(context).load(drawableRes).into(this)

    }
}
