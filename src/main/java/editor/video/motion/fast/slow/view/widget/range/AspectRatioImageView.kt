/*
 * Measures the image once normally, keeps one side, recomputes the other through getSizeByMode,
 * then measures again. The mode and ratio come from XML attributes at construction. setAspect and
 * setAspectMode can change them later, and each asks for a new layout only when something changed.
 * Both values are saved to and restored from a Bundle that wraps the parent's state.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatImageView

import editor.video.motion.fast.slow.R

/**
 * Назначение: Позволяет устанавливать значение соотношения сторон.
 * Виджет вычисляет ширину/высоту по установленному коэффициенту [aspect]
 * и затем измеряется с режимом [android.view.View.MeasureSpec.EXACTLY].
 * Есть 2 режима - [HORIZONTAL] и [VERTICAL]. При [HORIZONTAL] высота
 * вычисляется по ширине, при [VERTICAL] - наоборот.
 */
class AspectRatioImageView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var orientation = HORIZONTAL
    private var aspectRatio = ASPECT_DEFAULT
    /**
     * NONE leaves the measured size as it is, because getSizeByMode then returns the other
     * measured side.
     */
    private var aspect = Aspect.NONE

    /**
     * Each code matches an integer value of the a_aspect attribute read in init.
     */
    enum class Aspect(var code: Int) {
        NONE(0),
        CUSTOM(1),
        SQUARE(2),
        CINEMA(3),
        DISPLAY(4),
        PHOTO(5);

    }

    init {
        // Attributes are read only when both context and attrs are non-null; otherwise the
        // defaults stay: NONE, ratio 1, HORIZONTAL.
        context?.let {
            attrs?.run {
                val a =
                    context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, defStyleAttr)
                try {
                    val mode = a.getInt(R.styleable.AspectRatioImageView_a_aspect, 0)
                    when (mode) {
                        Aspect.SQUARE.code -> aspect = Aspect.SQUARE
                        Aspect.CINEMA.code -> aspect = Aspect.CINEMA
                        // The custom ratio is height divided by width, each defaulting to 1; for
                        // example a_width 16 and a_height 9 give 0.5625.
                        Aspect.CUSTOM.code -> {
                            aspect = Aspect.CUSTOM
                            aspectRatio = a.getFloat(R.styleable.AspectRatioImageView_a_height, 1f)
                            aspectRatio /= a.getFloat(R.styleable.AspectRatioImageView_a_width, 1f)
                        }
                        Aspect.DISPLAY.code -> aspect = Aspect.DISPLAY
                        Aspect.PHOTO.code -> aspect = Aspect.PHOTO
                        else -> aspect = Aspect.NONE
                    }
                    // An orientation value other than HORIZONTAL or VERTICAL is dropped, so the
                    // view keeps HORIZONTAL.
                    setOrientation(a.getInt(R.styleable.AspectRatioImageView_a_orientation, 0))
                } finally {
                    a.recycle()
                }
            }
        }
    }

    // Задаёт значение ориентации.
    private fun setOrientation(orientation: Int) {
        if (orientation == HORIZONTAL
            || orientation == VERTICAL
        ) {
            this.orientation = orientation
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first pass supplies the side that stays fixed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int
        val height: Int
        // With HORIZONTAL and CINEMA, a measured width of 1080 gives a height of 607, because 1080
        // × 0.5625 = 607.5 and toInt truncates it.
        if (orientation == VERTICAL) {
            width = getSizeByMode(
                measuredHeight,
                measuredWidth
            )
            height = measuredHeight
        } else {
            width = measuredWidth
            height = getSizeByMode(
                measuredWidth, measuredHeight
            )
        }
        // Measuring again with EXACTLY specs makes the computed pair the final size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                height, MeasureSpec.EXACTLY
            )
        )
    }

    // Вычисляет более верное значение размеров виджета за счет установленных коэффициентов.
    private fun getSizeByMode(size: Int, defaultSize: Int): Int = when (aspect) {
        // Multiplies the fixed side by the mode's ratio, truncating toward zero; SQUARE copies it
        // unchanged.
        Aspect.SQUARE -> {
            size
        }
        Aspect.CINEMA -> {
            (size * ASPECT_CINEMA).toInt()
        }
        Aspect.PHOTO -> {
            (size * ASPECT_PHOTO).toInt()
        }
        // The ratio is screen width over height, so a 1080×1920 screen gives 0.5625 and a fixed
        // side of 1080 becomes 607.
        Aspect.DISPLAY -> {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val point = Point()
            display.getSize(point)
            val width = point.x.toFloat()
            val height = point.y.toFloat()
            val aspect = width / height

            (size * aspect).toInt()
        }
        Aspect.CUSTOM -> {
            (size * aspectRatio).toInt()
        }
        else -> {
            // The defaultSize argument is the other measured side, so NONE keeps the first-pass
            // size.
            defaultSize
        }
    }

    /**
     * A value equal to the current ratio is ignored entirely, so the mode stays as it was, even if
     * it is not CUSTOM.
     */
    fun setAspect(aspectRatio: Float) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio
            aspect = Aspect.CUSTOM
            requestLayout()
        }
    }

    fun setAspectMode(mode: Aspect) {
        if (this.aspect !== mode) {
            this.aspect = mode
            requestLayout()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(): Parcelable {
        // The Bundle holds the parent state, the ratio and the mode name under the keys below.
        val state = Bundle()
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState())
        state.putFloat(STATE_ASPECT, aspectRatio)
        state.putString(STATE_MODE, aspect.name)

        return state
    }

    @SuppressLint("MissingSuperCall")
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a Bundle goes straight to the parent unchanged.
        if (state == null
            || state !is Bundle
        ) {
            super.onRestoreInstanceState(state)
        } else {
            // Reads back what onSaveInstanceState wrote, with the mode restored from its enum
            // name.
            aspect = Aspect.valueOf((state.getString(STATE_MODE)) as String)
            aspectRatio = state.getFloat(STATE_ASPECT)

            val superState = state.getParcelable<Parcelable>(STATE_SUPER)
            super.onRestoreInstanceState(superState)
        }
    }

    companion object {

        // Режим, при котором высота
        // вычисляется по ширине.
        const val HORIZONTAL = 0

        // Режим, при котором ширина
        // вычисляется по высоте.
        const val VERTICAL = 1

        /**
         * These are multipliers applied to the fixed side; for example, a fixed side of 1000
         * becomes 750 with PHOTO.
         */
        private const val ASPECT_DEFAULT = 1f
        private const val ASPECT_CINEMA = 0.5625f
        private const val ASPECT_PHOTO = 0.75f

        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val STATE_SUPER = "kit.ui.widget.State.Super"
        private const val STATE_ASPECT = "kit.ui.widget.State.Aspect"
        private const val STATE_MODE = "kit.ui.widget.State.ModeDraw"
    }
}
