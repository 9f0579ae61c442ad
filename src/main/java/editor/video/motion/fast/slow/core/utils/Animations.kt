/*
 * Builds an endless back-and-forth translation animation for a view. Only the axes with non-zero
 * offsets move, and each cycle lasts 2000 ms with ease-in-out. The caller must start the returned
 * animator.
 */
package editor.video.motion.fast.slow.core.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object Animations {

    fun transitionInfinity(view: View, x: Float = 0f, y: Float = 0f): Animator {
        // Animates X alone only when x is non-zero and y is zero.
        return if (x != 0f && y == 0f) {
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, x).apply {
                interpolator = AccelerateDecelerateInterpolator()
                // INFINITE with REVERSE runs 0→x, then x→0, and repeats.
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 2000
            }
        } else if (y != 0f && x == 0f) {
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, y).apply {
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 2000
            }
        } else {
            // Reached when both offsets are non-zero or both are zero. With both at zero, the
            // children animate from 0 to 0, so the view does not move.
            val animatorSet = AnimatorSet()

            val animator1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, y).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }

            val animator2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, x).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
            animatorSet.playTogether(animator2, animator1)
            // Interpolator and duration are set on the set, which passes them to both children.
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.duration = 2000
            animatorSet
        }
    }
}
