/*
 * The animated value is cast to Int, so the animator must produce int colours, as
 * ValueAnimator.ofArgb does.
 */
package com.lordevio.ui.edit.player

import android.animation.ValueAnimator
import android.view.View

/** Sets each animated color as the view's background. */
class BackgroundUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.setBackgroundColor(animation.animatedValue as Int)
    }
}
