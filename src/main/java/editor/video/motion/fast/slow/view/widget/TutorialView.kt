/*
 * Shows a full-screen tutorial overlay for one of four modes (moment, trim, music, speed).
 * setTutorial() resets the overlay, sets the title and description, and places animated arrows
 * over the slider, range or speed previews. Arrow positions depend on laid-out view sizes, so they
 * are set inside post() callbacks and only shown there. The three arrow animators are built once
 * in initView(); startAnimation() and stopAnimation() reuse them and choose which ones to run from
 * the current mode. A click records the finished tutorial in the app preferences, then either
 * hides the overlay or moves from speed on to the moment tutorial.
 */
package editor.video.motion.fast.slow.view.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.dimen
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.hide
import editor.video.motion.fast.slow.core.extensions.margins
import editor.video.motion.fast.slow.core.extensions.pxFromDp
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.utils.Animations
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import kotlinx.android.synthetic.main.layout_tutorial_merge.view.*

class TutorialView : ConstraintLayout {

    companion object {
        const val MOMENT = "moment"
        const val TRIM = "trim"
        const val MUSIC = "music"
        const val SPEED = "speed"
        const val ARROW_WIDTH_ROTATED = 26
    }

    // These are created once in initView() and never rebuilt. setTutorial() and
    // onDetachedFromWindow() cancel them, and startAnimation() restarts them.
    private var animatorLeft: Animator? = null
    private var animatorRight: Animator? = null
    private var animatorMusic: Animator? = null

    // The mode is null until setTutorial() runs, so clicked() does nothing before then. The action
    // is kept so the speed step can pass it on when it moves to the moment step.
    private var mode: String? = null
    private var action: ActionType? = null

    // Each of these is computed once in initView(). For example, with R.dimen.normal at 16px,
    // transition is 48px, the distance the arrows travel.
    private var paddingNormal = 0f
    private var paddingRange = 0
    private var transition = 0f

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        paddingNormal = context.dimen(R.dimen.normal)
        transition = paddingNormal * 3f
        // This is the slider width minus 13dp. For example, a 100px slider at density 2.5 gives
        // 100 - 32.5 = 67.5, which truncates to 67px of start/end margin for the range arrows.
        paddingRange = (context.dimen(R.dimen.slider_width) - context.pxFromDp(13)).toInt()
        setBackgroundColor(ContextCompat.getColor(context, R.color.tutorial_background))
        inflate(context, R.layout.layout_tutorial_merge, this)
        // A clickable root consumes touches, so taps land on this overlay rather than on the
        // screen beneath it.
        isClickable = true

        with(Animations) {
            animatorLeft = transitionInfinity(leftArrow, 0f, -transition)
            animatorRight = transitionInfinity(rightArrow, 0f, -transition)
            // The music animator moves the left arrow from +transition to -transition, twice the
            // range of the other two. Only one of the music animator and the left animator runs at
            // a time, so sharing the arrow is fine.
            animatorMusic = transitionInfinity(leftArrow, transition, -transition)
        }

        wrapperClick.setOnClickListener { clicked() }
        setOnClickListener { clicked() }
    }

    // The current mode is marked finished before the overlay is hidden or changed. In the speed
    // case, setTutorial() then replaces the mode with MOMENT.
    private fun clicked() {
        mode?.let { App.preferences().endTutorial(it) }
        mode?.let {
            when (it) {
                MOMENT -> visibility = View.GONE
                TRIM -> visibility = View.GONE
                MUSIC -> visibility = View.GONE
                SPEED -> setTutorial(MOMENT, action)
            }
        }
    }

    // Each call first cancels the animators and hides every arrow and preview. State from an
    // earlier mode therefore never carries over, except the left arrow's rotation.
    fun setTutorial(mode: String, action: ActionType? = null) {
        stopAnimation()
        leftArrow.gone()
        rightArrow.gone()
        speedPreview.hide()
        rangePreview.hide()

        this.mode = mode
        this.action = action
        // These margin objects are changed and set back on the arrows inside the posted blocks
        // below.
        val leftParams = leftArrow.margins()
        val rightParams = rightArrow.margins()
        when (mode) {
            MOMENT -> {
                title.text = context.getString(R.string.tutorial_title_moment)
                description.text = context.getString(R.string.tutorial_trim_sliders)
            }
            TRIM -> {
                title.text = context.getString(R.string.tutorial_title_trim)
                description.text = context.getString(R.string.tutorial_trim)
            }
            MUSIC -> {
                title.text = context.getString(R.string.tutorial_title_music)
                description.text = context.getString(R.string.tutorial_music)
                // Only the rotated left arrow is used here. It is placed right away, with no post,
                // because its margins are not recalculated.
                rightArrow.visibility = View.GONE
                leftArrow.rotation = 135f
                leftArrow.show()
                startAnimation()
            }

            SPEED -> {
                title.text = context.getString(R.string.tutorial_title_speed)
                description.text = context.getString(R.string.tutorial_speed)

                // With a null action the speed preview stays hidden, and the arrow below is placed
                // against its unshown size.
                action?.let {
                    speedPreview.show()
                    speedPreview.setAction(action, null)
                }
            }
        }
        when (mode) {
            MOMENT, TRIM -> {
                leftParams.marginStart = paddingRange
                rightParams.marginEnd = paddingRange
                // Heights are zero until layout has run. Posting delays the read until after the
                // layout that the hide/gone calls above scheduled.
                rangePreview.post {
                    val rangeSpace = rangePreview.height + rangePreview.margins().bottomMargin
                    // The arrows sit above the range preview by its height plus bottom margin,
                    // plus one arrow height and the normal padding.
                    val arrows = rangeSpace + leftArrow.height + paddingNormal
                    leftParams.bottomMargin = arrows.toInt()
                    rightParams.bottomMargin = arrows.toInt()
                    leftArrow.layoutParams = leftParams
                    rightArrow.layoutParams = rightParams

                    leftArrow.show()
                    rightArrow.show()
                    rangePreview.show()
                    startAnimation()
                }
            }

            SPEED -> {
                speedPreview.post {
                    val rangeSpace = rangePreview.height + rangePreview.margins().bottomMargin
                    val arrows = rangeSpace + leftArrow.height + paddingNormal + space.height
                    // This maps the speed progress onto the preview's track. For example, with
                    // paddingLeft 40, width 1000, density 2.5 (16dp = 40) and progress 50 of 100,
                    // the result is 40 + (1000 - 80) * 0.5 + 5 = 505px.
                    val startMargin =
                        (speedPreview.paddingLeft + (speedPreview.width.toFloat() - 2 * context.pxFromDp(16)) * (speedPreview.progress.toFloat() / speedPreview.max.toFloat()) + context.pxFromDp(
                            2
                        )).toInt()

                    leftParams.bottomMargin = (arrows + speedPreview.height).toInt()
                    leftParams.leftMargin = startMargin
                    leftArrow.layoutParams = leftParams
                    leftArrow.show()
                    startAnimation()
                }
            }
        }
    }

    // Music mode runs only the wide left-arrow animator. Every other mode runs the left and right
    // animators together.
    private fun startAnimation() {
        if (mode == MUSIC) {
            animatorMusic?.start()
        } else {
            animatorLeft?.start()
            animatorRight?.start()
        }
    }

    // The animators hold references to the arrow views, so they are cancelled once the overlay
    // leaves the window.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    private fun stopAnimation() {
        animatorLeft?.cancel()
        animatorRight?.cancel()
        animatorMusic?.cancel()
    }
}
