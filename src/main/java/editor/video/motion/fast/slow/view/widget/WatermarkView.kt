/*
 * Draws the close icon for a watermark, chosen by variant, and may loop a scale or rotation
 * animation on it. The drawable and animation are set up in onAttachedToWindow() through
 * updateVariant(). Each animated variant builds an AnimatorSet, stores it in animator, and
 * attaches a listener that restarts it from onAnimationEnd, so it keeps looping.
 * onDetachedFromWindow() stops that loop.
 */
package editor.video.motion.fast.slow.view.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import editor.video.motion.fast.slow.R

class WatermarkView : AppCompatImageView {

    /**
     * The end listeners read this field to restart the set, so whatever set it holds is the one
     * that loops.
     */
    var animator: Animator? = null
    private var variant = CROSS_SCALE

    companion object {
        const val ALERT_SCALE = "alert_animated_scale"
        const val DEFAULT = "cross"
        const val CROSS_RED = "cross_red"
        const val CROSS_SCALE = "cross_animated_scale"
        const val CROSS_ROTATE = "cross_animated_rotate"
        /**
         * This is the peak scale factor for both axes in animateScale().
         */
        private const val SCALE = 1.3f
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVariant()
    }

    /**
     * CROSS_RED and unknown variants only set a static drawable and create no animator.
     */
    private fun updateVariant() {
        when (variant) {
            CROSS_SCALE -> {
                setImageResource(R.drawable.ic_watermark_close_default)
                animateScale()
            }
            CROSS_RED -> setImageResource(R.drawable.ic_watermark_close_red)
            ALERT_SCALE -> {
                setImageResource(R.drawable.ic_watermark_close_alert)
                animateScale()
            }
            CROSS_ROTATE -> {
                setImageResource(R.drawable.ic_watermark_close_default)
                animateRotate()
            }
            else -> setImageResource(R.drawable.ic_watermark_close_default)
        }
    }

    private fun animateScale() {
        // With a single value, each axis animates from its current scale to 1.3.
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", SCALE).apply { repeatMode = ObjectAnimator.REVERSE }
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", SCALE).apply { repeatMode = ObjectAnimator.REVERSE }
        animator = AnimatorSet().apply {
            play(scaleX).with(scaleY)
            duration = 350
            startDelay = 200
            interpolator = AccelerateInterpolator()
            // The set restarts itself on end. Because startDelay applies to every start(), there
            // is a 200ms pause before each 350ms pass.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) = Unit
                override fun onAnimationEnd(animation: Animator?) {
                    animator?.start()
                }

                override fun onAnimationCancel(animation: Animator?) = Unit
                override fun onAnimationStart(animation: Animator?) = Unit
            })
            start()
        }
    }

    private fun animateRotate() {
        // One turn, 0 to 360 degrees, with ease-in and ease-out.
        val rotateRight = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        ObjectAnimator.ofFloat(this, "rotation", 0f, -360f).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        // Each loop takes 900ms after a 200ms delay and restarts from the end listener, as in
        // animateScale().
        animator = AnimatorSet().apply {
            play(rotateRight)
            duration = 900
            startDelay = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) = Unit
                override fun onAnimationEnd(animation: Animator?) {
                    animator?.start()
                }

                override fun onAnimationCancel(animation: Animator?) = Unit
                override fun onAnimationStart(animation: Animator?) = Unit
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listeners must be removed before cancel(). Cancelling an animator also calls
        // onAnimationEnd, which would otherwise restart the loop on a detached view.
        animator?.removeAllListeners()
        animator?.cancel()
    }
}
