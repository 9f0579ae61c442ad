/*
 * Implements a horizontal slider whose value runs from 0 to 1 across the progressBack view, with a
 * thumb and a progressActive fill that follow it. A drag updates progress on each move, while a
 * short tap animates to the tapped point; both paths end in setProgress, which clamps, notifies
 * the listener on change and positions the thumb, so it needs laid-out children, which
 * setProgressWhenReady waits for.
 */
package com.lordevio.ui.collage.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewConfigurationCompat
import kotlin.math.abs
import kotlinx.android.synthetic.main.collage_corner_slider.view.*
import vivi.video.camera.R

class CollageSliderView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), ValueAnimator.AnimatorUpdateListener {

  private var animator: ValueAnimator? = null
  private var tapSlop: Float = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(context)).toFloat()
  private var dragging: Boolean = false
  private var downX: Float = 0f
  private var downY: Float = 0f
  /**
   * Starts empty and is widened by tapSlop on each side, giving a box from minus tapSlop to plus
   * tapSlop that is tested against the finger's offset from the down point.
   */
  private var touchArea: RectF = RectF().apply { inset(-tapSlop, -tapSlop) }

  private var progress: Float = 0f
  private var valueListener: Function1<Float, Unit>? = null

  init {
    inflate(context, R.layout.collage_corner_slider, this)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    val y = ev.y
    val x = ev.x

    // Maps touch x onto the track: past either end clamps to 1 or 0, otherwise the offset is
    // divided by track width, so with progressBack.x 40 and width 200 a touch at x 140 gives 0.5.
    val progress = when {
      x > progressBack.right -> 1f
      x < progressBack.left -> 0f
      else -> {
        val startPos = x - progressBack.x
        startPos / progressBack.width
      }
    }

    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        // Keeps scrolling parents from taking over the gesture once it starts here.
        parent?.requestDisallowInterceptTouchEvent(true)
        dragging = true

        downX = x
        downY = y

        return true
      }
      MotionEvent.ACTION_MOVE -> {
        val isWithinTapSlop = isWithinTapSlop(downX, x, downY, y)
        // Moves that stay inside both the 20 pixel box and touchArea are treated as jitter and
        // ignored.
        if (!(isWithinTapSlop && touchArea.contains(downX - x, downY - y))) {
          if (dragging) {
            setProgress(progress)
            valueListener?.invoke(this.progress)
          }
        }
        return true
      }
      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_CANCEL -> {
        if (dragging) {
          dragging = false

          val isWithinTapSlop = isWithinTapSlop(downX, x, downY, y)
          // A release within 20 pixels of the down point counts as a tap and animates from the
          // current value to the tapped one, with onAnimationUpdate applying each frame.
          if (isWithinTapSlop) {
            parent?.requestDisallowInterceptTouchEvent(false)
            val from = this.progress

            animator?.cancel()
            animator = ValueAnimator.ofFloat(from, progress).apply {
              addUpdateListener(this@CollageSliderView)
              start()
            }
          } else {
            setProgress(progress)
          }
        }
        return true
      }
    }
    return false
  }

  override fun onAnimationUpdate(animation: ValueAnimator) {
    val progress = animation.animatedValue as Float

    setProgress(progress)
  }

  fun setValueListener(callback: (Float) -> Unit) {
    this.valueListener = callback
  }

  fun setProgressWhenReady(progress: Float) {
    // Before layout the track and thumb widths are zero, so the call waits for the first layout
    // change, and the listener removes itself so it runs once.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
      setProgress(progress)
    } else {
      addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          view.removeOnLayoutChangeListener(this)
          setProgress(progress)
        }
      })
    }
  }

  fun setProgress(progress: Float) {
    val old = this.progress
    this.progress = progress

    if (this.progress > 1) {
      this.progress = 1f
    }

    if (this.progress < 0) {
      this.progress = 0f
    }

    if (old != this.progress) {
      valueListener?.invoke(this.progress)
    }

    // The thumb's left edge is capped to stay inside the track: with width 200 and thumb 24,
    // progress 1 gives 200, capped to 176, and the fill gets the thumb centre, 188.
    var left = this.progress * progressBack.width

    if (left > progressBack.width - slider.width) {
      left = (progressBack.width - slider.width).toFloat()
    }

    slider.x = left
    progressActive.setProgress(left + slider.width / 2)
  }

  private fun isWithinTapSlop(
    x1: Float?,
    x2: Float,
    y1: Float?,
    y2: Float
  ): Boolean {
    if (x1 != null && y1 != null) {
      val floatValue2 = y1
      // Both axes must move at most 20 pixels, so down at (100, 50) and up at (112, 58) counts as
      // a tap.
      return if (abs(x1 - x2) <= 20.0f) {
        abs(floatValue2 - y2) <= 20.0f
      } else {
        false
      }
    }
    return false
  }
}
