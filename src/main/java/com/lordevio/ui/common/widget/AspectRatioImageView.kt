/*
 * Image view that, after the normal measure pass, recomputes one side from the other using a ratio
 * picked by a mode read from XML attributes, then measures again with both sides exact. The init
 * block reads the mode, the custom ratio parts and which side is derived. computeRatioSize applies
 * the mode's ratio, and onMeasure chooses which side feeds it. Saved state carries the mode and
 * ratio through a Bundle.
 */
package com.lordevio.ui.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import kit.ui.widget.aspect.R

class AspectRatioImageView(context: Context, set: AttributeSet?) : AppCompatImageView(context, set, 0) {

    /**
     * Chooses the ratio used by computeRatioSize; NONE leaves the measured size unchanged.
     */
    private var mode = Mode.NONE
    /**
     * Only read in CUSTOM mode, as the multiplier from the base side to the derived side.
     */
    private var aspectRatio = 1f
    // 0: height is derived from width, 1: width is derived from height
    private var dimension = 0

    init {
        mode = Mode.NONE
        // Without attributes the view keeps NONE and measures like a plain image view.
        if (set != null) {
            val array = context.theme.obtainStyledAttributes(set, R.styleable.AspectRatioImageView, 0, 0)
            try {
                // Styleable indices used here: 0 is the mode, 1 and 2 are the custom ratio parts,
                // and 3 is the derived side.
                val modeInt = array.getInt(0,0)
                if (modeInt == Mode.SQUARE.value) {
                    mode = Mode.SQUARE
                } else if (modeInt == Mode.CINEMA.value) {
                    mode = Mode.CINEMA
                } else if (modeInt == Mode.CUSTOM.value) {
                    mode = Mode.CUSTOM
                    // Attribute 1 divided by attribute 2, each defaulting to 1; for example 4 and
                    // 3 give 1.333, so a 300 px base side yields 399 px after truncation.
                    aspectRatio = array.getFloat(1, 1f) / array.getFloat(2, 1f)
                } else if (modeInt == Mode.DISPLAY.value) {
                    mode = Mode.DISPLAY
                } else if (modeInt == Mode.PHOTO.value) {
                    mode = Mode.PHOTO
                } else {
                    mode = Mode.NONE
                }
                val dim = array.getInt(3, 0)
                // Any other value keeps the default, so height stays derived from width.
                if (dim == 0 || dim == 1)
                    dimension = dim
            } finally {
                // Recycled in finally so the typed array is released even if a read throws.
                array.recycle()
            }
        }
    }

    enum class Mode(val value: Int) {
        NONE(0), CUSTOM(1), SQUARE(2), CINEMA(3), DISPLAY(4), PHOTO(5)
    }

    /**
     * size is the base side and value is the currently measured derived side, which is returned
     * unchanged for NONE; every ratio result is truncated toward zero by toInt.
     */
    private fun computeRatioSize(size: Int, value: Int): Int {
        return when (mode) {
            Mode.CUSTOM -> (size * aspectRatio).toInt()
            Mode.SQUARE -> size
            // A width of 1080 gives 1080 * 9 / 16 = 607.5, truncated to 607.
            Mode.CINEMA -> (size * 9f / 16f).toInt()
            // Screen width over screen height times the base side; a 1080 by 1920 screen and a
            // base of 400 give 0.5625 * 400 = 225.
            Mode.DISPLAY -> {
                val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = manager.defaultDisplay
                val point = Point()
                display.getSize(point)
                (point.x.toFloat() / point.y * size).toInt()
            }
            // A width of 800 gives a height of 600.
            Mode.PHOTO -> (size * 0.75f).toInt()
            else -> value
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass fills measuredWidth and measuredHeight from the parent's specs, and then
        // the derived side replaces one of them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var width = measuredWidth
        var height = measuredHeight

        if (dimension == 1) width = computeRatioSize(height, width)
        else height = computeRatioSize(width, height)

        // EXACTLY specs make the second pass settle on exactly the computed pair, whatever the
        // original specs allowed.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }

    @SuppressLint("MissingSuperCall")
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is Bundle) {
            val bundle = parcelable
            // Expects a Bundle written by onSaveInstanceState; the mode is stored by enum name and
            // looked up again with valueOf.
            mode = Mode.valueOf(bundle.getString("kit.ui.widget.State.ModeDraw")!!)
            aspectRatio = bundle.getFloat("kit.ui.widget.State.Aspect")
            super.onRestoreInstanceState(bundle.getParcelable("kit.ui.widget.State.Super"))
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }


    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // The superclass state is nested under its own key so onRestoreInstanceState can hand it
        // back unchanged.
        bundle.putParcelable("kit.ui.widget.State.Super", super.onSaveInstanceState())
        bundle.putFloat("kit.ui.widget.State.Aspect", aspectRatio)
        bundle.putString("kit.ui.widget.State.ModeDraw", mode.name)

        return bundle
    }
}
