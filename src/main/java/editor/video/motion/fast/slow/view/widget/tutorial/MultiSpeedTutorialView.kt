/*
 * Blurred overlay that walks the user through two tutorial steps, leaving an unblurred hole first
 * over the speed buttons and then over the eraser icon. `onLayout` derives both holes from
 * dimension resources, and `onDraw` clips out one of them depending on `isFinished`. `initViews`
 * must run first: it finds the sibling hint views in the parent layout, loads the thumbnail and
 * shows step one. The first tap switches to step two and redraws. The second tap records
 * completion in preferences and hides the overlay together with its hint views.
 */
package editor.video.motion.fast.slow.view.widget.tutorial

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.github.mmin18.widget.RealtimeBlurView

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.dimen
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.utils.Animations

class MultiSpeedTutorialView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
): RealtimeBlurView(context, attrs) {
    companion object {
        const val MULTI_SPEED_TUTORIAL_KEY = "multi_speed"
    }

    private val padding = context.dimen(R.dimen.normal)
    private val undoSize = context.dimen(R.dimen.icon_undo_size)

    private val buttonWidth = context.dimen(R.dimen.speed_wrapper_width)
    private val buttonHeight = context.dimen(R.dimen.speed_wrapper_height)
    private val buttonsRadius = context.dimen(R.dimen.tutorial_buttons_path_radius)
    private val buttonsPath = Path()
    private val buttonsRect = RectF()

    private val eraserRadius = context.dimen(R.dimen.tutorial_eraser_path_radius)
    private val eraserPath = Path()
    private val eraserRect = RectF()
    private val eraserSize = context.dimen(R.dimen.icon_eraser_size)

    private val paddingClip = context.dimen(R.dimen.tiny)
    /**
     * Distance the arrow animation travels upward, three times the normal padding.
     */
    private val transition = padding * 3

    private lateinit var arrow: View
    private lateinit var thumbnail: ImageView

    private lateinit var text1: TextView
    private lateinit var textOr: TextView
    private lateinit var text2: TextView

    /**
     * False during step one and true during step two; it picks both the cut-out shape and what a
     * click does.
     */
    private var isFinished = false
    private lateinit var arrowAnimator: Animator

    override fun onDraw(canvas: Canvas) {
        if (!isFinished) {
            // Both branches exclude the path from drawing, so the blur is not painted over that
            // area. `clipOutPath` exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(buttonsPath)
            } else {
                canvas.clipPath(buttonsPath, Region.Op.DIFFERENCE)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(eraserPath)
            } else {
                canvas.clipPath(eraserPath, Region.Op.DIFFERENCE)
            }
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        buttonsRect.apply {
            // Example: undoSize 40, padding 16, buttonWidth 60, buttonHeight 48 and height 800
            // give left 72, top 736, right 192 and bottom 784, spanning two buttons.
            this.left = undoSize + padding + padding
            this.top = height - buttonHeight - padding

            this.right = this.left + (buttonWidth * 2)
            this.bottom = this.top + buttonHeight
        }

        eraserRect.apply {
            this.left = buttonsRect.right + padding
            // Centers the eraser vertically on the buttons: 736 + (48 − 24) / 2 = 748 for an
            // eraserSize of 24.
            this.top = buttonsRect.top + (buttonsRect.height() - eraserSize) / 2f

            this.right = this.left + eraserSize
            this.bottom = this.top + eraserSize

            // A negative inset grows the rect by paddingClip on every side, so the hole is
            // slightly larger than the icon.
            inset(-paddingClip,-paddingClip)
        }

        buttonsPath.addRoundRect(buttonsRect, buttonsRadius, buttonsRadius, Path.Direction.CW)
        eraserPath.addRoundRect(eraserRect, eraserRadius, eraserRadius, Path.Direction.CW)
    }

    fun initViews(uri: Uri) {
        this.show()
        (parent as ConstraintLayout).apply {
            // Views are looked up through the parent, so the parent must be a ConstraintLayout, or
            // the cast throws.
            thumbnail = findViewById(R.id.thumbnail)
            arrow = findViewById(R.id.arrow)
            text1 = findViewById(R.id.tutorialText1)
            textOr = findViewById(R.id.tutorialOr)
            text2 = findViewById(R.id.tutorialText2)

            thumbnail.show()
            arrow.show()
            text1.show()
            textOr.show()
            text2.show()
        }
        Glide.with(this)
            .load(uri.path)
            .into(thumbnail)

        // Built once here and restarted for each step. It runs from 0 to −transition.
        arrowAnimator = Animations.transitionInfinity(arrow, 0f, -transition)

        initStep1()
        // The tap handler is the only way to move forward, and `invalidate` makes `onDraw` switch
        // the hole to the eraser.
        setOnClickListener {
            if (isFinished) {
                App.preferences().endTutorial(MULTI_SPEED_TUTORIAL_KEY)
                finishTutorial()
            } else {
                isFinished = true
                invalidate()
                
                initStep2()
            }
        }
    }

    private fun initStep1() {
        text1.text = context.getString(R.string.effect_tutorial_hold)
        textOr.text = context.getString(R.string.effect_tutorial_or)
        text2.text = context.getString(R.string.effect_tutorial_apply_double)

        // positions the arrow once laid out, then starts its animation
        post {
            // Placed twice the padding above the buttons, while the eraser step uses a single
            // padding.
            moveArrowTo(buttonsRect, padding * 2)
            arrow.show()
            arrowAnimator.start()
        }
    }

    private fun initStep2() {
        text1.text = context.getString(R.string.effect_tutorial_hold_eraser)
        textOr.text = context.getString(R.string.effect_tutorial_or)
        text2.text = context.getString(R.string.effect_tutorial_eraser_double)
        
        // positions the arrow once laid out, then starts its animation
        post {
            moveArrowTo(eraserRect, padding)
            arrow.show()
            arrowAnimator.start()
        }
    }

    private fun moveArrowTo(rect: RectF, padding: Float) {
        (arrow.layoutParams as ConstraintLayout.LayoutParams).also {
            // Centers the arrow over the rect. For example, left 72, width 120 and an arrow width
            // of 24 give a margin of 72 + 48 = 120. The top margin puts the arrow's bottom edge
            // padding above the rect's top.
            it.marginStart = (rect.left + (rect.width() - arrow.width) / 2).toInt()
            it.topMargin = (rect.top - arrow.height - padding).toInt()
        }.also {
            // Assigning the params back is what makes the new margins take effect.
            arrow.layoutParams = it
        }
    }

    private fun finishTutorial() {
        // Hides every hint view and then the overlay itself, which ends the tutorial on screen.
        arrow.gone()
        text1.gone()
        textOr.gone()
        text2.gone()
        thumbnail.gone()
        this.gone()
    }
}
