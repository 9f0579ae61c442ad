/*
 * Shows a carousel that turns its own pages. User swipes are disabled, and while the view is
 * attached a repeating animator advances the ViewPager2 one page every two seconds. setItems
 * installs a fresh CarouselAdapter along with the click callback. Attaching starts the timer and
 * registers the page callback, and detaching undoes both, so the animator exists only between
 * attach and detach.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.widget.store.model.CarouselModel
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflateViews()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }

    private fun inflateViews() {
        View.inflate(context, R.layout.layout_store_carousel, this)
        findViewById<ViewPager2>(R.id.pager).apply {
            // With swiping off, pages change only through nextPage. Three offscreen pages stay
            // built on each side, so upcoming pages are ready before they turn.
            isUserInputEnabled = false
            offscreenPageLimit = 3
        }
    }

    fun setItems(carouselItems: List<CarouselModel>, callback: ((PackModel) -> Unit)?) {
        findViewById<ViewPager2>(R.id.pager).apply {
            // The callback is set inside apply, before the adapter reaches the pager, so every
            // holder it creates receives it.
            this.adapter = CarouselAdapter(this@CarouselView.context, carouselItems).apply {
                this.callback = callback
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<ViewPager2>(R.id.pager)?.unregisterOnPageChangeCallback(pageChangeCallback)
        // Cancelling and dropping the animator stops page turns while the view is detached; the
        // next attach builds a new one.
        changePageAnimator?.cancel()
        changePageAnimator = null
    }

    private var changePageAnimator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<ViewPager2>(R.id.pager).registerOnPageChangeCallback(pageChangeCallback)
        // The 0-to-1 values are never read, so the animator serves only as a 2000 ms timer. Since
        // repeatCount is INFINITE, each repeat, not the end, fires nextPage.
        changePageAnimator = ValueAnimator.ofInt(0, 1).apply {
            duration = 2000L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    nextPage()
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            repeatCount = ValueAnimator.INFINITE
        }
        changePageAnimator?.start()
    }

    private fun nextPage() {
        findViewById<ViewPager2>(R.id.pager).adapter?.let {
            if (it.itemCount > 0) {
                val pager = findViewById<ViewPager2>(R.id.pager)
                // Moves forward one page and wraps to 0 only from the last position. With the
                // adapter's Int.MAX_VALUE count, current item 4 goes to 5, and the wrap is
                // practically never reached.
                if (pager.currentItem + 1 < it.itemCount) {
                    pager.setCurrentItem(pager.currentItem + 1)
                } else {
                    pager.setCurrentItem(0)
                }
            }
        }
    }

}
